package app.driverstatus;

import preferences.AppPreferences;

public abstract class PresenterBinder {

    public static void bindPresenter(final DriverStatusFragment fragment, final AppPreferences presenter5) {
        // This writes the package-private field directly, so the fragment must stay in this
        // package.
        fragment.presenter5 = presenter5;
    }
}
