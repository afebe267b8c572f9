/*
 * Both createFrame overloads pass width and height through getSize, and the longer overload also
 * converts each of its four margins with AndroidUtilities.dp before setting them.
 */
package ir.lorrilix.driver.utils.Components;

import android.widget.FrameLayout;

/**
 * FrameLayout parameters in dp. A negative size is taken as is (-1 MATCH_PARENT, -2 WRAP_CONTENT).
 */
public class LayoutHelper {

    private static int getSize(float size) {
        // The int width is widened to float here, so -1 and -2 stay exact and reach the
        // LayoutParams constructor unchanged.
        return (int) (size < 0 ? size : AndroidUtilities.dp(size));
    }

    public static FrameLayout.LayoutParams createFrame(int width, float height, int gravity) {
        return new FrameLayout.LayoutParams(getSize(width), getSize(height), gravity);
    }

    public static FrameLayout.LayoutParams createFrame(int width, float height, int gravity, float leftMargin, float topMargin, float rightMargin, float bottomMargin) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(getSize(width), getSize(height), gravity);
        layoutParams.setMargins(AndroidUtilities.dp(leftMargin), AndroidUtilities.dp(topMargin), AndroidUtilities.dp(rightMargin), AndroidUtilities.dp(bottomMargin));
        return layoutParams;
    }
}
