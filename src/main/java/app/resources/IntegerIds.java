/*
 * Holds three integer resource ids as literal integers, not R class references.
 */
package app.resources;

@SuppressWarnings("unused")
public abstract class IntegerIds {
    public static int integerFirst = 2131755031;
    public static int integerSecond = 2131755034;
    public static int integerThird = 2131755037;

}
