package base;

import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;

import contract.MapFragmentContract;

/**
 * LocationDialogFragment:
 * - Dialog-Basis mit Standortprüfung (MapFragmentContract).
 */

public abstract class LocationDialogFragment<A extends AppCompatActivity> extends BaseDialogFragment<A> implements MapFragmentContract {
    /**
     * isLocationEnabled:
     * - Prüft aktuelle Geräteeinstellung für Standort ("LOCATION_MODE").
     */
    public boolean isLocationEnabled() {
        int locationMode = 0;
        boolean locationEnabled = false;
        try {
            // If LOCATION_MODE is not found, the exception is only printed and locationMode stays
            // 0, which equals LOCATION_MODE_OFF, so the result is false.
            locationMode = Settings.Secure.getInt(getHostActivity().getContentResolver(), Settings.Secure.LOCATION_MODE);

        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        locationEnabled = locationMode != Settings.Secure.LOCATION_MODE_OFF;
        return locationEnabled;
    }
}
