/*
 * Holds one boolean resource id as a literal integer, not an R reference.
 */
package app.resources;

@SuppressWarnings("unused")
public abstract class BoolIds {
    public static int boolFirst = 2131623936;
}
