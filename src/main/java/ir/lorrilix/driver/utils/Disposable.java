/*
 * Minimal disposal contract: report whether released, and release.
 */
package ir.lorrilix.driver.utils;

public interface Disposable {

    boolean isDisposed();

    void dispose();
}
