/*
 * Sets the fragment's package-visible preferences field; FragmentComponent calls this during
 * injection.
 */
package app.driverstatus;

import preferences.AppPreferences;

public abstract class PresenterBinder {

    public static void bindPreferences(final DriverStatusFragment fragment, final AppPreferences preferences) {
        fragment.preferences = preferences;
    }
}
