package resources;

import ir.lorrilix.driver.R;

/**
 * Holder of resource ids under the names the code reads, static and non-final like the other
 * holders.
 */
@SuppressWarnings("unused")
public abstract class AnimRes {
    public static int ENTER = R.anim.fade_in;
    public static int EXIT = R.anim.fade_out;
    public static int POP_ENTER = R.anim.fade_in;
    public static int POP_EXIT = R.anim.fade_out;
}
