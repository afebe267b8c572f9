package app.resources;

import ir.lorrilix.driver.R;

/**
 * Holder of resource ids under the names the code reads, static and non-final like the other
 * holders.
 */
@SuppressWarnings("unused")
public abstract class StyleableAttrs {
    public static int[] fontStyle = R.styleable.fontStyle;
    public static int fontStyleBold = R.styleable.fontStyle_fontBold;
    public static int fontStyleRtlSupport = R.styleable.fontStyle_rtlSupport;
    public static int fontStyleDrawableRight = R.styleable.fontStyle_svgDrawableRight;
    public static int fontStyleDrawableTop = R.styleable.fontStyle_svgDrawableTop;
    public static int fontStyleDrawableLeft = R.styleable.fontStyle_svgDrawableLeft;
    public static int fontStyleDrawableBottom = R.styleable.fontStyle_svgDrawableBottom;
}
