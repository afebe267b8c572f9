/*
 * Holds one dimension resource id as a literal integer that the compiler does not check.
 */
package app.resources;

@SuppressWarnings("unused")
public abstract class DimenIds {
    public static int dimenFirst = 2131100521;
}
