/*
 * Text view with asset fonts and compound drawables built from vector resource ids. The
 * attribute-set constructor reads the bold flag, an rtlSupport flag and four drawable ids from the
 * fontStyle styleable. It passes the ids to setSvgDrawable, which swaps left and right when
 * rtlSupport is on and the app preference is right-to-left. The other constructors only set the
 * typeface and leave rtlSupport false.
 */
package ir.lorrilix.driver.utils.Components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import app.resources.StyleableAttrs;

public class BoldTextView extends AppCompatTextView {
    /**
     * Stays false unless the attribute-set constructor reads it, and there it defaults to true.
     */
    boolean rtlSupport = false;

    @SuppressWarnings("unused")
    public BoldTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private VectorDrawableCompat getDrawable(int resId) {
        // Id 0, the value used when an attribute is absent, yields null, so that side stays empty.
        if (resId != 0) {
            return VectorDrawableCompat.create(getResources(), resId, null);
        }
        return null;
    }

    public void changeTypeFace(boolean bold) {

        if (bold) {
            setTypeface(Typeface.createFromAsset(getContext().getAssets(), "IRANSansMobile_Medium.ttf"));
        } else {
            setTypeface(Typeface.createFromAsset(getContext().getAssets(), "IRANSansMobile_Light.ttf"));
        }
    }

    public void init() {
        this.setTypeface(Typeface.createFromAsset(getContext().getAssets(),
                "IRANSansMobile_Light.ttf"));
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(int left, int top, int right, int bottom) {

        super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);

    }

    /**
     * Takes right first and left second, the reverse of the framework's argument order.
     */
    public void setIcon(VectorDrawableCompat right, VectorDrawableCompat left) {
        try {
            setCompoundDrawablesWithIntrinsicBounds(left, null, right, null);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void setSvgDrawable(int leftId, int topId, int rightId, int bottomId) {
        try {
            if (rtlSupport) {
                // Example: with rtlSupport on, RTL true, leftId A and rightId B, B is drawn on the
                // left and A on the right.
                setCompoundDrawablesWithIntrinsicBounds(getDrawable(!AndroidUtilities.isRTL() ? leftId : rightId), getDrawable(topId),
                        getDrawable(!AndroidUtilities.isRTL() ? rightId : leftId), getDrawable(bottomId));
            } else {
                setCompoundDrawablesWithIntrinsicBounds(getDrawable(leftId), getDrawable(topId),
                        getDrawable(rightId), getDrawable(bottomId));
            }

        } catch (Throwable e) {
            // Failures are printed and swallowed, so construction or inflation carries on.
            e.printStackTrace();
        }
    }

    public BoldTextView(Context context, boolean bold, boolean rtl) {
        super(context);
        changeTypeFace(bold);
    }

    @SuppressWarnings("unused")
    public BoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.fontStyle, 0, 0);
        boolean isBold = a.getBoolean(StyleableAttrs.fontStyleBold, true);
        // Must be read before the setSvgDrawable call below, which uses this field to decide the
        // swap.
        rtlSupport = a.getBoolean(StyleableAttrs.fontStyleRtlSupport, true);

        int rightImg = a.getResourceId(StyleableAttrs.fontStyleDrawableRight, 0);
        int topImg = a.getResourceId(StyleableAttrs.fontStyleDrawableTop, 0);
        int leftImg = a.getResourceId(StyleableAttrs.fontStyleDrawableLeft, 0);
        int bottomImg = a.getResourceId(StyleableAttrs.fontStyleDrawableBottom, 0);

        setSvgDrawable(leftImg, topImg, rightImg, bottomImg);
        changeTypeFace(isBold);
        a.recycle();
    }


    public BoldTextView(Context context) {
        super(context);
        init();
    }
}
