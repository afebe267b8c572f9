/*
 * Base for disposables that keep a value in an atomic reference. Disposing swaps the reference to
 * null and passes the old value to onDisposed, and a null reference is what isDisposed reports as
 * disposed.
 */
package disposables;

import java.util.concurrent.atomic.AtomicReference;

abstract class AtomicReferenceDisposable extends AtomicReference<Object> implements Disposable {
    protected abstract void onDisposed(Object value);

    AtomicReferenceDisposable(Object value) {
        super(K3.b_2.d(value, "value is null"));
    }

    public final boolean isDisposed() {
        return get() == null;
    }

    @Override
    public final void dispose() {
        Object v;
        // getAndSet makes sure onDisposed runs only once.
        if (get() == null || (v = getAndSet(null)) == null) {
            return;
        }
        onDisposed(v);
    }
}
