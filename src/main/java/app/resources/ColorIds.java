/*
 * Holds color resource ids: progress_color copies R.color.accent and so follows the build's accent
 * color, while the nine literal ids are not checked by the compiler.
 */
package app.resources;

import ir.lorrilix.driver.R;

@SuppressWarnings("unused")
public abstract class ColorIds {
    public static int progress_color = R.color.accent;
    public static int colorFirst = 2131034149;
    public static int colorSecond = 2131034168;
    public static int colorThird = 2131034229;
    public static int colorFourth = 2131034913;
    public static int colorFifth = 2131034930;
    public static int colorSixth = 2131034933;
    public static int colorSeventh = 2131034949;
    public static int colorEighth = 2131034950;
    public static int colorNinth = 2131034951;
}
