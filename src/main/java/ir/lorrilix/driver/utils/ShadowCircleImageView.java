/*
 * Image view drawn over a colored circle with a shadow. The constructor converts the radius and
 * shadow sizes by screen density. It then either sets a view elevation, or builds a
 * software-rendered oval whose RadialShadowShape paints a gradient ring behind the circle and pads
 * the view by the shadow radius. As shown, supportsElevation() returns true, so the elevation
 * branch is taken and onMeasure adds no size. Animation start and end callbacks are passed on to
 * an optional listener.
 */
package ir.lorrilix.driver.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.View;
import android.view.animation.Animation;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.view.ViewCompat;

class ShadowCircleImageView extends AppCompatImageView {

    private static final int KEY_SHADOW_COLOR = 0x1E000000;
    private static final int SHADOW_START_COLOR = 0x3D000000;
    /**
     * Multipliers scaled by density in the constructor; for example, at density 2 the value 1.75
     * gives a 3 px y-offset and 3.5 gives a 7 px shadow radius.
     */
    private static final float SHADOW_Y_OFFSET_MILT = 1.75f;
    private static final float SHADOW_RADIUS_MILT = 3.5f;
    private static final float SHADOW_ELEVATION = 4.0f;

    private Animation.AnimationListener animationListener;
    private int shadowRadius;

    public ShadowCircleImageView(Context context, int color, float radius) {
        super(context);
        float density = getContext().getResources().getDisplayMetrics().density;
        // Diameter in pixels from the radius; for example, radius 20 at density 2 gives 80.
        int diameter = (int)(radius * density * 2);
        int shadowYOffset = (int) (SHADOW_Y_OFFSET_MILT * density);
        int shadowXOffset = (int) (0 * density);

        this.shadowRadius = (int) (SHADOW_RADIUS_MILT *density);

        ShapeDrawable circle;
        if (supportsElevation()) {
            circle = new ShapeDrawable(new OvalShape());
            ViewCompat.setElevation(this, SHADOW_ELEVATION * density);
        } else {
            OvalShape oval = new RadialShadowShape(shadowRadius, diameter);
            circle = new ShapeDrawable(oval);
            // Renders this view on a software layer, using the circle's paint, so that the shadow
            // layer set just below is drawn.
            ViewCompat.setLayerType(this, View.LAYER_TYPE_SOFTWARE, circle.getPaint());

            circle.getPaint().setShadowLayer(shadowRadius, shadowXOffset, shadowYOffset,
                    KEY_SHADOW_COLOR);
            final int padding = shadowRadius;
            // set padding so the inner image sits correctly within the shadow.
            setPadding(padding, padding, padding, padding);
        }
        // The color is applied in both branches; setBackgroundColor later recolors this same paint
        // instead of replacing the drawable.
        circle.getPaint().setColor(color);
        setBackgroundDrawable(circle);
    }

    private boolean supportsElevation() {
        return true;
    }

    /**
     * Set the animation listener.
     */
    public void setAnimationListener(Animation.AnimationListener listener) {
        animationListener = listener;
    }

    @Override
    public void onAnimationEnd() {
        super.onAnimationEnd();
        if (animationListener != null) {
            animationListener.onAnimationEnd(getAnimation());
        }
    }

    @Override
    public void onAnimationStart() {
        super.onAnimationStart();
        if (animationListener != null) {
            animationListener.onAnimationStart(getAnimation());
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only without elevation does the drawn shadow extend past the content, so each dimension
        // grows by the shadow radius on both sides; for example, a 7 px radius adds 14 px to width
        // and height.
        if (!supportsElevation()) {
            setMeasuredDimension(getMeasuredWidth() + shadowRadius * 2,
                    getMeasuredHeight() + shadowRadius * 2);
        }
    }

    private class RadialShadowShape extends OvalShape{

        private RadialGradient gradient;
        private Paint shadowPaint = new Paint();
        private int shadowRadius;
        private int diameter;

        public RadialShadowShape(int radius, int diameter) {
            this.shadowRadius = radius;
            this.diameter = diameter;
            // Gradient centered at half the diameter with radius shadowRadius; it fades from
            // SHADOW_START_COLOR to transparent and is clamped beyond that radius.
            gradient = new RadialGradient(this.diameter / 2,
                    this.diameter / 2,
                    this.shadowRadius,
                    new int[]{SHADOW_START_COLOR , Color.TRANSPARENT},
                    null,
                    Shader.TileMode.CLAMP);
            shadowPaint.setShader(gradient);
        }


        @Override
        public void draw(Canvas canvas, Paint paint) {
            int viewWidth = ShadowCircleImageView.this.getWidth();
            int viewHeight = ShadowCircleImageView.this.getHeight();



            // The halving uses integers before the cast; for example, an 81 px width puts the
            // center at 40. The shadow circle reaches shadowRadius beyond the colored circle.
            final float x = (float) (viewWidth / 2);
            final float y = (float) (viewHeight / 2);
            // draw shadow first
            canvas.drawCircle(x, y, this.diameter / 2 + this.shadowRadius, shadowPaint);
            // draw circle
            canvas.drawCircle(x, y, this.diameter / 2, paint);
        }

    }

    @Override
    public void setBackgroundColor(int color) {
        // Keeps the circular drawable and recolors its paint; with any other background the call
        // does nothing, since super is not called.
        if(getBackground() instanceof ShapeDrawable){
            ((ShapeDrawable) getBackground()).getPaint().setColor(color);
        }
    }
}
