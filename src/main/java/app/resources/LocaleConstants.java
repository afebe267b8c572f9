/*
 * Holds one right-to-left display name and the single locale tag fa_IR.
 */
package app.resources;

public abstract class LocaleConstants {
    public static final String[] rtlNames = {
            "اپلیکیشن نمونه"
    };
    public static final String[] localeTags = {"fa_IR"};
}
