/*
 * Holds four public, non-final static int identifiers, each reassignable at runtime.
 */
package app.mapui;

public abstract class DimenIds {

	public static int dimenId1 = 2131165542;

	public static int dimenId2 = 2131165543;

	public static int dimenId3 = 2131165544;

	public static int dimenId4 = 2131165547;

}
