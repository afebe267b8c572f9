/*
 * Keeps only the application context of whatever context it is given, so holding it does not keep
 * an Activity alive.
 */
package app.di;

import android.content.Context;

public class AppContextHolder {
    private final Context appContext;

    public AppContextHolder(Context context) {
        this.appContext = context.getApplicationContext();
    }

    public Context getAppContext() {
        return appContext;
    }
}
