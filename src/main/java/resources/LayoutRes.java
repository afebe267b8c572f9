package resources;

import ir.lorrilix.driver.R;

/**
 * Holder of resource ids under the names the code reads, static and non-final like the other
 * holders.
 */
@SuppressWarnings("unused")
public abstract class LayoutRes {
    public static int DRAWER_LAYOUT = R.layout.activity_drawer;
    public static int LOGIN_DIALOG = R.layout.dialog_login;
}
