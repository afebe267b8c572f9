/*
 * Writes the given preferences into the fragment's package-visible appPreferences field during
 * injection.
 */
package login;

import preferences.AppPreferences;

public abstract class FragmentInjector {
    public static void injectAppPreferences(LoginFragment loginFragment, AppPreferences appPreferences) {
        loginFragment.appPreferences = appPreferences;
    }
}
