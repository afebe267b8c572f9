/*
 * Controller base that carries a latitude/longitude pair and reports whether the device location
 * setting is on.
 */
package base;

import android.provider.Settings;

import contract.MapFragmentContract;

public abstract class LocationFragment extends BaseFragment implements MapFragmentContract {

    public double latitude;
    public double longitude;

    public LocationFragment(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Without coordinates both default to 0.
     */
    public LocationFragment() {
        latitude = 0;
        longitude = 0;
    }

    public boolean isLocationEnabled() {
        // If the setting is not found the mode stays 0, which equals LOCATION_MODE_OFF, so the
        // method returns false.
        int locationMode = 0;
        try {
            locationMode = Settings.Secure.getInt(getHostActivity().getContentResolver(), Settings.Secure.LOCATION_MODE);

        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return locationMode != Settings.Secure.LOCATION_MODE_OFF;
    }
}
