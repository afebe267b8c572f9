/*
 * Untyped supplier contract whose get returns an Object.
 */
package app.supplier;

public interface Supplier {

    Object get();
}
