/*
 * Button that draws with asset fonts. Inflation through the attribute-set constructor reads the
 * bold flag from the fontStyle styleable, defaulting to true, and picks the medium face when bold
 * and the light face otherwise. The one- and three-argument constructors apply the light face
 * through init.
 */
package ir.lorrilix.driver.utils.Components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import app.resources.StyleableAttrs;

public class CustomButton extends AppCompatButton {

    @SuppressWarnings("unused")
    public CustomButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Each call loads the font file from assets again, because nothing here caches the Typeface.
     */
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
    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.fontStyle, 0, 0);
        boolean isBold = a.getBoolean(StyleableAttrs.fontStyleBold, true);
        changeTypeFace(isBold);
        a.recycle();
    }


    public CustomButton(Context context) {
        super(context);
        init();
    }
}
