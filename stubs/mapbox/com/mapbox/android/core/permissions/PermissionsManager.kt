// Stand-in for the Mapbox core library's PermissionsManager (not served): its location-permission check.
package com.mapbox.android.core.permissions

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager

object PermissionsManager {
    @JvmStatic
    fun areLocationPermissionsGranted(context: Context): Boolean =
        context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
            context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
}
