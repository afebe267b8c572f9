/*
 * Abstract FrameLayout that holds public foreground settings: a gravity defaulting to top-start,
 * an in-padding flag, four foreground paddings and a drawable list. For each side it reports the
 * view's own padding plus the matching foreground padding.
 */
package ir.lorrilix.driver.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.core.view.GravityCompat;

import java.util.ArrayList;

public abstract class ForegroundFrameLayout extends FrameLayout {
    public int gravity = Gravity.TOP | GravityCompat.START;
    public boolean inPadding = false;
    public int foregroundPaddingLeft = 0;
    public int foregroundPaddingTop = 0;
    public int foregroundPaddingRight = 0;
    public int foregroundPaddingBottom = 0;
    public final ArrayList drawableList = new ArrayList(1);

    public ForegroundFrameLayout(Context context) {
        super(context);
    }

    public ForegroundFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }



    /**
     * For example, a bottom padding of 8 px plus a foreground bottom padding of 4 px gives 12.
     */
    public int getPaddingBottomWithForeground() {
        return getPaddingBottom() + foregroundPaddingBottom;
    }

    public int getPaddingLeftWithForeground() {
        return getPaddingLeft() + foregroundPaddingLeft;
    }

    public int getPaddingRightWithForeground() {
        return getPaddingRight() + foregroundPaddingRight;
    }

    public int getPaddingTopWithForeground() {
        return getPaddingTop() + foregroundPaddingTop;
    }

}
