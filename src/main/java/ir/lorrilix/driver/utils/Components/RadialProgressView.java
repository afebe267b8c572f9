/*
 * Draws a 270-degree arc in a square centered in the view, then moves its start 6 degrees and asks
 * for another frame while visible, so the arc spins. Only setProgressColor and setSize redraw at
 * once; setFill, setStrokeSize and setUseCenter show on the next draw.
 */
package ir.lorrilix.driver.utils.Components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Indeterminate circular spinner: an arc that turns while the view is shown.
 */
public class RadialProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int size = 40;
    private boolean useCenter;
    private float angle;

    public RadialProgressView(Context context) {
        this(context, null);
    }

    public RadialProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF545454);
        paint.setStrokeCap(Paint.Cap.ROUND);
        setFill(false);
        setStrokeSize(3);
    }

    public void setFill(boolean fill) {
        paint.setStyle(fill ? Paint.Style.FILL : Paint.Style.STROKE);
    }

    public void setProgressColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setSize(int dp) {
        size = dp;
        invalidate();
    }

    public void setStrokeSize(int dp) {
        paint.setStrokeWidth(AndroidUtilities.dp(dp));
    }

    public void setUseCenter(boolean useCenter) {
        this.useCenter = useCenter;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Takes the smaller of the dp size and the view's shorter edge, less the stroke width so
        // the stroke stays inside: an 80 px size in a 200x60 view with a 6 px stroke gives min(80,
        // 60) - 6 = 54.
        float side = Math.min(AndroidUtilities.dp(size), Math.min(getWidth(), getHeight())) - paint.getStrokeWidth();
        float left = (getWidth() - side) / 2f, top = (getHeight() - side) / 2f;
        oval.set(left, top, left + side, top + side);
        canvas.drawArc(oval, angle, 270, useCenter, paint);
        // Stays in 0..354, so 60 draws make one turn.
        angle = (angle + 6) % 360;
        if (getVisibility() == VISIBLE)
            postInvalidateOnAnimation();
    }
}
