package resources;

import ir.lorrilix.driver.R;

/**
 * Holder of resource ids under the names the code reads, static and non-final like the other
 * holders.
 */
@SuppressWarnings("unused")
public abstract class DialogThemes {
    public static int dialogTheme = R.style.DialogTheme;
}
