/*
 * Wraps an array of locales in an Android LocaleList, keeping the given order.
 */
package app.di;

import android.os.LocaleList;

import java.util.Locale;

public abstract class LocaleListUtils {
    public static LocaleList create(Locale[] locales) {
        return new LocaleList(locales);
    }
}
