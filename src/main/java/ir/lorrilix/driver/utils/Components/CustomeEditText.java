/*
 * Edit text that uses asset fonts. Both attribute-set constructors read the bold flag from the
 * fontStyle styleable, defaulting to true, and pick the medium face when bold or the light face
 * otherwise. The context-only constructor applies the light face through init.
 */
package ir.lorrilix.driver.utils.Components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import app.resources.StyleableAttrs;

public class CustomeEditText extends AppCompatEditText {

    @SuppressWarnings("unused")
    public CustomeEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Unlike the three-argument constructors of the sibling widgets, this one also honors the
        // bold attribute. It passes defStyle to the superclass but reads the attributes with no
        // default style.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.fontStyle, 0, 0);
        boolean isBold = a.getBoolean(StyleableAttrs.fontStyleBold, true);
        changeTypeFace(isBold);
        a.recycle();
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

    @SuppressWarnings("unused")
    public CustomeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.fontStyle, 0, 0);
        boolean isBold = a.getBoolean(StyleableAttrs.fontStyleBold, true);
        changeTypeFace(isBold);
        a.recycle();
    }

    public CustomeEditText(Context context) {
        super(context);
        init();
    }
}
