/*
 * Exposes the generated styleable arrays and attribute indices under fixed names. Each int[] is
 * what a view passes to obtainStyledAttributes, and each int field beside it is the index, in the
 * returned TypedArray, of one attribute of that array.
 */
package app.resources;

import ir.lorrilix.driver.R;

/**
 * Holder of resource ids under the names the code reads, static and non-final like the other
 * holders.
 */
@SuppressWarnings("unused")
public abstract class StyleableAttrs {
    /**
     * inputFontStyle and fontStyle hold the same array, and inputFontStyleBold and fontStyleBold
     * hold the same index, so either name reads the same attribute.
     */
    public static int[] inputFontStyle = R.styleable.fontStyle;
    public static int inputFontStyleBold = R.styleable.fontStyle_fontBold;
    /**
     * The CustomDynamicButton_ fields are indices into the TypedArray obtained with this array and
     * valid only against it.
     */
    public static int[] CustomDynamicButton = R.styleable.CustomDynamicButton;
    public static int CustomDynamicButton_text = R.styleable.CustomDynamicButton_text;
    public static int CustomDynamicButton_secondStyle = R.styleable.CustomDynamicButton_secondStyle;
    public static int CustomDynamicButton_size = R.styleable.CustomDynamicButton_size;
    public static int CustomDynamicButton_textColor = R.styleable.CustomDynamicButton_textColor;
    public static int CustomDynamicButton_progressColor = R.styleable.CustomDynamicButton_progressColor;
    public static int CustomDynamicButton_textSize = R.styleable.CustomDynamicButton_textSize;
    public static int CustomDynamicButton_background = R.styleable.CustomDynamicButton_background;
    public static int CustomDynamicButton_boldText = R.styleable.CustomDynamicButton_boldText;
    public static int CustomDynamicButton_svgIcon = R.styleable.CustomDynamicButton_svgIcon;
    /**
     * The fontStyle indices below apply only to a TypedArray obtained with this array (or with
     * inputFontStyle).
     */
    public static int[] fontStyle = R.styleable.fontStyle;
    public static int fontStyleBold = R.styleable.fontStyle_fontBold;
    public static int fontStyleRtlSupport = R.styleable.fontStyle_rtlSupport;
    public static int fontStyleDrawableRight = R.styleable.fontStyle_svgDrawableRight;
    public static int fontStyleDrawableTop = R.styleable.fontStyle_svgDrawableTop;
    public static int fontStyleDrawableLeft = R.styleable.fontStyle_svgDrawableLeft;
    public static int fontStyleDrawableBottom = R.styleable.fontStyle_svgDrawableBottom;
}
