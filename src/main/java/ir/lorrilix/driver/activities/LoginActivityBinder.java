/*
 * Static setter that stores the given AppPreferences as a LoginActivity's session field.
 */
package ir.lorrilix.driver.activities;

import preferences.AppPreferences;

public abstract class LoginActivityBinder {
    public static void setSession(LoginActivity loginActivity, AppPreferences appPreferences) {
        loginActivity.session = appPreferences;
    }
}
