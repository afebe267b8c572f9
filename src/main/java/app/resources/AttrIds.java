/*
 * Holds attribute resource ids as literal integers rather than R references, so the compiler never
 * checks them against the current resources.
 */
package app.resources;

@SuppressWarnings("unused")
public abstract class AttrIds {
    public static int attrFirst = 2130771996;
    public static int attrSecond = 2130771997;
    public static int attrThird = 2130771998;
    public static int attrFourth = 2130771999;

    public static int attrFifth = 2130772018;
    public static int attrSixth = 2130772019;
}
