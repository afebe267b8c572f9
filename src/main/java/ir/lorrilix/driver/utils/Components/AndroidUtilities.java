/*
 * Static helpers shared by the app. They convert between dp and px using a density cached by
 * checkDisplaySize, format numbers and account-style strings for display, and map the stored
 * language preference to labels and indexes. They also cache string resources and post work to the
 * main thread through App.mainHandler. Language state lives in App's preferences, and
 * changeLanguege empties the string cache so that later getString calls reread text. Call
 * checkDisplaySize before dp or pxTodp, because both read the cached density, which starts at 1.
 */
package ir.lorrilix.driver.utils.Components;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import app.resources.DrawableRes;
import app.resources.LocaleConstants;
import app.resources.StringRes;

import ir.lorrilix.driver.application.App;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Locale;

public class AndroidUtilities {

    public static int HEIGHT_SIZE = 52;
    /**
     * Maps a resource id to its text and is filled by getString. Only changeLanguege clears it, so
     * text loaded before a locale switch stays until then.
     */
    private static HashMap<Integer, String> stringPool = new HashMap<>();
    /**
     * Evaluated when the class loads, which reads App's preferences, so App.getInstance() must
     * already be available at that point.
     */
    private static boolean RTL = isRTL();

    public static float density = 1;
    public static float scaleDensity = 1;

    public static void changeLanguege() {
        setRTL(isRTL());
        stringPool.clear();
    }

    public static void changeLocal(Locale locale, Context mContext) {
        try {
            Context context = mContext.getApplicationContext();
            Configuration config;
            Resources res = context.getResources();
            DisplayMetrics dm = res.getDisplayMetrics();
            config = res.getConfiguration();

            // From API 24 the locale list is set both as the process default and on the
            // configuration. Older levels only have the single locale field, and there the locale
            // is also pushed into the system Resources configuration.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                config.setLocale(locale);

                LocaleList localeList = new LocaleList(locale);
                LocaleList.setDefault(localeList);
                config.setLocales(localeList);
                res.updateConfiguration(config, res.getDisplayMetrics());
            } else {
                Locale.setDefault(locale);
                config.locale = locale;
                res.updateConfiguration(config, dm);

                config = Resources.getSystem().getConfiguration();
                config.locale = locale;
                Resources.getSystem().updateConfiguration(config,
                        Resources.getSystem().getDisplayMetrics());
            }
        } catch (Exception e) {
        }
    }

    /**
     * read display density and scaled density
     *
     */
    public static void checkDisplaySize(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        scaleDensity = context.getResources().getDisplayMetrics().scaledDensity;
    }

    public static int dp(float value) {
        if (value == 0) {
            return 0;
        }
        // Rounds up, so any fraction becomes a whole pixel: density 2.75 and value 10 give 27.5,
        // which is returned as 28.
        return (int) Math.ceil(density * value);
    }

    public static int dpToPx(final int dp) {
        // Reads metrics straight from App resources instead of the cached density, and the cast
        // truncates: 10 dp at density 2.75 gives 27, not the 28 that dp() returns.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, App.getInstance().getResources().getDisplayMetrics());
    }

    public static String formatedFloatString(double value) {
        // Whole values lose the fraction, so 3.0 gives "3", while 3.5 goes through %s and gives
        // "3.5".
        if (value == (long) value) {
            return String.format("%d", (long) value);
        } else {
            return String.format("%s", value);
        }
    }

    public static int getDefaultLanguageIndex() {
        int index = 0;
        String[] localeNames = LocaleConstants.localeTags;
        for (int i = 0; i < localeNames.length; i++) {
            // Returns the index of the first tag that the stored language contains, or 0 when none
            // matches.
            if (App.getInstance().getPreferences().getLanguage().contains(localeNames[i])) {
                index = i;
                break;
            }
        }
        return index;
    }

    public static String getDefaultLanguageText() {
        // The stored language must have at least two characters, or substring throws. Unknown
        // codes fall back to the Persian label.
        switch (App.getInstance().getPreferences().getLanguage().substring(0, 2)) {
            case "fa":
                return getString(StringRes.persianLanguage);
            case "ar":
                return getString(StringRes.arabicLanguage);
            case "en":
                return getString(StringRes.englishLanguage);
            default:
                return getString(StringRes.persianLanguage);
        }
    }

    public static CharSequence getFormatedText(Object input) {
        String out = String.valueOf(input);
        try {
            // Groups thousands and keeps at most two decimals: 1234567.891 gives "1,234,567.89".
            // In RTL the negative pattern moves the sign to the end, so -1234.5 gives "1,234.5-".
            // If DecimalFormat cannot format the input it throws, and the plain String.valueOf
            // text is returned instead.
            out = new DecimalFormat(isRTL() ? "#,###.##;#-" : "#,###.##").format(input);
        } catch (Exception e) {
        }
        return out;
    }

    public static String getLanguegeText(String lang) {
        switch (lang) {
            case "fa_IR":
                return getString(StringRes.persianLanguage);
            case "ar_IQ":
                return getString(StringRes.arabicLanguage);

            default:
                return getString(StringRes.persianLanguage);
        }
    }

    public static int getMaterialPressedBackground() {
        return DrawableRes.materialPressedBackground;
    }


    /**
     * split input into groups of 2, 4, 4, 4, 4, 4 and 2 characters separated by spaces
     */
    public static CharSequence getShebText(Object input) {
        String out = String.valueOf(input);
        int[] formats = new int[]{2, 4, 4, 4, 4, 4, 2};
        StringBuilder builder = new StringBuilder();
        int lastlen = 0;
        try {
            // Example: "123456789012345678901234" gives "12 3456 7890 1234 5678 9012 34".
            // Characters past the 24th are dropped, and shorter input stops early with a shortened
            // last group through Math.min.
            for (int formatelement : formats) {
                if (lastlen >= out.length())
                    break;
                builder.append(out.substring(lastlen, Math.min(lastlen + formatelement, out.length())));
                builder.append(" ");
                lastlen += formatelement;

            }
        } catch (Exception e) {

        }
        return builder.toString().trim();
    }
    public static String getShowingAppName() {
        return LocaleConstants.rtlNames[getDefaultLanguageIndex()];
    }

    /**
     * get string res with memory caching
     */
    public static String getString(int resId) {
        String stringVal = stringPool.get(resId);
        if (stringVal == null) {
            // A null result is not cached and an empty string is returned instead, so the lookup
            // repeats on the next call.
            stringVal = App.getInstance().getString(resId);
            if (stringVal != null)
                stringPool.put(resId, App.getInstance().getString(resId));
            else
                stringVal = "";
        }
        return stringVal;
    }

    public static boolean isRTL() {

        return App.getInstance().getPreferences().isRightToLeft();
    }

    /**
     * convert px num to dp
     */
    public static int pxTodp(int input) {
        if (input == 0) {
            return 0;
        }

        // Also rounds up: 100 px at density 2.75 is 36.36, which is returned as 37.
        return (int) Math.ceil(input / density);
    }

    public static void runOnUIThread(Runnable runnable) {
        runOnUIThread(runnable, 0);
    }

    public static void runOnUIThread(Runnable runnable, long delay) {
        // Both paths queue the runnable on the main looper and never run it inline, even when the
        // caller is already on the main thread.
        if (delay == 0) {
            App.mainHandler.post(runnable);
        } else {
            App.mainHandler.postDelayed(runnable, delay);
        }
    }


    public static void setRTL(boolean rTL) {
        RTL = rTL;
    }

    public static void showMessage(final String message, final Context context) {
        AndroidUtilities.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // This null check runs on the main thread when the runnable executes, not at the
                // time of the call.
                if (context != null) {
                    App.getInstance().showMessage(message, context);
                }
            }
        });
    }
}
