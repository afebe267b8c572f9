/*
 * Edit text that draws with fonts loaded from app assets. The attribute-set constructor reads the
 * bold flag from the fontStyle styleable, defaulting to bold, and picks the medium face for bold
 * and the light face otherwise. The other two constructors always use the light face.
 */
package ir.lorrilix.driver.utils.Components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import app.resources.StyleableAttrs;

public class BoldEditText extends AppCompatEditText {

    @SuppressWarnings("unused")
    public BoldEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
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
    public BoldEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The attribute array is recycled only after the typeface has been chosen from it.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.fontStyle, 0, 0);
        boolean isBold = a.getBoolean(StyleableAttrs.fontStyleBold, true);
        changeTypeFace(isBold);
        a.recycle();
    }

    public BoldEditText(Context context) {
        super(context);
        init();
    }
}
