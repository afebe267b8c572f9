// Stand-in for the Mapbox PermissionsManager's location-permission check, under the name the app uses
// (NAMES.md B3). Not served.
package H0

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager

object Connectivity {
    @JvmStatic
    fun isConnected(context: Context): Boolean =
        context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
            context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
}
