package base;

import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;

import contract.MapFragmentContract;

/**
 * A dialog base that can tell whether the device's location setting is on (MapFragmentContract).
 */

public abstract class LocationDialogFragment<A extends AppCompatActivity> extends BaseDialogFragment<A> implements MapFragmentContract {
    /**
     * Reads the device's current location mode setting (LOCATION_MODE).
     */
    public boolean isLocationEnabled() {
        int locationMode = 0;
        try {
            // If LOCATION_MODE is not found, the exception is only printed and locationMode stays
            // 0, which equals LOCATION_MODE_OFF, so the result is false.
            locationMode = Settings.Secure.getInt(getHostActivity().getContentResolver(), Settings.Secure.LOCATION_MODE);

        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return locationMode != Settings.Secure.LOCATION_MODE_OFF;
    }
}
