package ir.lorrilix.driver.utils;

import android.util.Log;

/**
 * Writes a caught error to the log, under the class and the operation it happened in.
 */
public abstract class ErrorLogger {
    public static void log(String tag, String where, Exception e) {
        Log.e(tag, where, e);
    }
}
