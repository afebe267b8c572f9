/*
 * A frame-layout button that reads its styled XML attributes once in the constructor, builds a
 * centered text child and a hidden radial spinner of the same height, and swaps between them
 * through setLoading. Attribute values are copied into fields first because ensureTextView and
 * ensureProgressView copy those fields into the children only when the children are created;
 * setting a field later does not reach them. The public setters update the text child directly.
 * onMeasure fixes the height to dp(size) whatever the layout asks for.
 */
package ir.lorrilix.driver.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.core.content.ContextCompat;

import ir.lorrilix.driver.utils.Components.AndroidUtilities;
import ir.lorrilix.driver.utils.Components.BoldTextView;
import ir.lorrilix.driver.utils.Components.LayoutHelper;
import ir.lorrilix.driver.utils.Components.RadialProgressView;

import app.resources.ColorIds;
import app.resources.DimenIds;
import app.resources.DrawableRes;
import app.resources.StyleableAttrs;

public class CustomDynamicButton extends ForegroundFrameLayout {
    String text = "";
    boolean boldText = false;
    /**
     * Sets the measured height through dp() in onMeasure, the height passed for both children, and
     * the spinner size, which is size minus 15 (for example 50 gives 35).
     */
    int size = 0;
    int textColor = 0;
    int progressColor = 0;
    /**
     * In pixels; ensureTextView applies it with COMPLEX_UNIT_PX.
     */
    int textSize = 0;
    int backgroundResId = 0;
    int svgResId = 0;
    private RadialProgressView progressView;
    private BoldTextView textView;

    public CustomDynamicButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // The TypedArray stays open until the end of the constructor and is recycled only after
        // build.
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.CustomDynamicButton, 0, 0);
        // This is null when the XML omits the attribute; build() then leaves the text empty.
        text = typedArray.getString(StyleableAttrs.CustomDynamicButton_text);
        boolean isSecondStyle = typedArray.getBoolean(StyleableAttrs.CustomDynamicButton_secondStyle, false);
        size = typedArray.getInt(StyleableAttrs.CustomDynamicButton_size, AndroidUtilities.HEIGHT_SIZE);

        textColor = typedArray.getColor(StyleableAttrs.CustomDynamicButton_textColor, ContextCompat.getColor(getContext(), ColorIds.colorSeventh));
        progressColor = typedArray.getColor(StyleableAttrs.CustomDynamicButton_progressColor, ContextCompat.getColor(getContext(), ColorIds.colorSeventh));
        textSize = typedArray.getDimensionPixelSize(StyleableAttrs.CustomDynamicButton_textSize, (int) getResources().getDimension(DimenIds.dimenFirst));
        // An explicit background attribute wins; otherwise secondStyle picks the second-style
        // drawable over the pressed-material background.
        backgroundResId = typedArray.getResourceId(StyleableAttrs.CustomDynamicButton_background, isSecondStyle ? DrawableRes.secondStyleBackground : AndroidUtilities.getMaterialPressedBackground());
        boldText = typedArray.getBoolean(StyleableAttrs.CustomDynamicButton_boldText, false);
        svgResId = typedArray.getResourceId(StyleableAttrs.CustomDynamicButton_svgIcon, 0);

        setBackgroundResource(backgroundResId);
        setClickable(true);
        setFocusable(true);
        // Both children must exist before applyTypeface and build, which use textView and add both
        // views; applyTypeface silently skips a null textView.
        ensureProgressView();
        ensureTextView();
        applyTypeface(boldText);
        build();
        typedArray.recycle();
    }

    private void ensureTextView() {
        // The null guard makes this idempotent, so setters can call it freely without replacing
        // the existing child.
        if (textView != null) return;
        textView = new BoldTextView(getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setTextColor(textColor);
        textView.setGravity(Gravity.CENTER);
        textView.setSvgDrawable(svgResId, 0, 0, 0);
    }

    private void ensureProgressView() {
        if (progressView != null) return;
        progressView = new RadialProgressView(getContext());
        progressView.setClickable(true);
        progressView.setFill(false);
        progressView.setProgressColor(progressColor);
        progressView.setSize(size - 15);
        progressView.setStrokeSize(3);
        progressView.setUseCenter(false);
        // Starts hidden; only setLoading(true) shows it.
        progressView.setVisibility(GONE);
        progressView.setTranslationZ(AndroidUtilities.dp(3f));
    }

    public void applyTypeface(boolean boldText) {
        if (boldText) {
            Typeface typefaceMedium = Typeface.createFromAsset(getContext().getAssets(), "IRANSansMobile_Medium.ttf");
            if (textView != null) textView.setTypeface(typefaceMedium);
        } else {
            Typeface typefaceLight = Typeface.createFromAsset(getContext().getAssets(), "IRANSansMobile_Light.ttf");
            if (textView != null) textView.setTypeface(typefaceLight);
        }
    }

    /**
     * Empty hook that subclasses can override; build calls it before any child is added.
     */
    public void onBeforeBuild() {

    }

    public CustomDynamicButton build(Object... params) {
        onBeforeBuild();
        // The text fills the width with 5 of side margin, and the spinner is added after it at the
        // same size, so it sits on top; the translation Z set earlier also raises it.
        this.addView(textView, LayoutHelper.createFrame(-1, size, Gravity.CENTER, 5f, 0f, 5f, 0f));
        this.addView(progressView, LayoutHelper.createFrame(-1, size, Gravity.CENTER));
        // Null or blank text leaves the child empty, so an omitted text attribute shows nothing
        // until setText.
        if (text != null && !text.equalsIgnoreCase("")) textView.setText(text);
        return this;
    }

    public void setLoading(boolean loading) {
        try {
            ensureProgressView();
            ensureTextView();
            if (progressView == null || textView == null) return;
            if (loading) {
                // Disabling the button while loading ignores clicks until setLoading(false)
                // enables it again.
                setEnabled(false);
                textView.setVisibility(GONE);
                progressView.setVisibility(VISIBLE);
            } else {
                setEnabled(true);
                textView.setVisibility(VISIBLE);
                progressView.setVisibility(GONE);
            }
        } catch (Exception error) {
            // Ignore rendering exceptions
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width becomes EXACTLY the incoming size whatever the mode, and height is always
        // dp(size), so wrap_content or match_parent heights have no effect.
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(size), MeasureSpec.EXACTLY));
    }

    public void setText(String s) {
        ensureTextView();
        if (textView != null) textView.setText(s);
    }

    public void setTextBold(boolean boldText) {
        // Unlike the other setters this does not call ensureTextView first; it depends on the
        // constructor having created the text child.
        textView.changeTypeFace(boldText);
    }

    public void setTextColor(int color) {
        ensureTextView();
        if (textView != null) textView.setTextColor(color);
    }

    public void setTextSize(int size) {
        ensureTextView();
        if (textView != null) textView.setTextSize(size);

    }

}
