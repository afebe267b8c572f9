package res;

import ir.lorrilix.driver.R;

/**
 * Holder of animation ids under the names the code reads, static and non-final like the other
 * holders.
 */
@SuppressWarnings("unused")
public abstract class AnimIds {
    public static int fadeIn = R.anim.fade_in;
    public static int fadeOut = R.anim.fade_out;
}
