/*
 * Returns a context whose resources use the given locale for strings and layout direction. It also
 * changes the process-wide default locale, so Locale.getDefault() anywhere in the app follows the
 * last call.
 */
package ir.lorrilix.driver.utils;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Gives a context whose resources use the given locale.
 */
public abstract class LocaleHelper {
    public static Context wrap(Context context, Locale locale) {
        Locale.setDefault(locale);
        // Copies the configuration so the passed context's own resources keep their old locale.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        configuration.setLayoutDirection(locale);
        return context.createConfigurationContext(configuration);
    }
}
