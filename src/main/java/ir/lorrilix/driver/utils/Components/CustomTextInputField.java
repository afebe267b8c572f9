/*
 * Material text input field whose attribute-set constructor reads a bold flag from the
 * inputFontStyle styleable, defaulting to true, and loads a bold or light face from assets. The
 * one- and three-argument constructors leave the inherited typeface unchanged.
 */
package ir.lorrilix.driver.utils.Components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputEditText;

import app.resources.StyleableAttrs;

public class CustomTextInputField extends TextInputEditText {
    @SuppressWarnings("unused")
    public CustomTextInputField(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Uses different asset file names from the other widgets here. Both font files must exist in
     * assets, or createFromAsset fails.
     */
    public void changeTypeFace(boolean bold) {
        if (bold)
            setTypeface(Typeface.createFromAsset(getContext().getAssets(), "iran_sans_bold.ttf"));
        else
            setTypeface(Typeface.createFromAsset(getContext().getAssets(), "iran_sans_light.ttf"));
    }

    @SuppressWarnings("unused")
    public CustomTextInputField(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.inputFontStyle, 0, 0);
        boolean isBold = a.getBoolean(StyleableAttrs.inputFontStyleBold, true);
        changeTypeFace(isBold);
        a.recycle();
    }

    public CustomTextInputField(Context context) {
        super(context);
    }
}
