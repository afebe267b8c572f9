package modules;

import ir.lorrilix.driver.activities.LoginActivity;

/**
 * The login activity's module: it only carries the activity.
 */
public class LoginModule {
    private final LoginActivity activity;

    public LoginModule(LoginActivity activity) {
        this.activity = activity;
    }
}
