package ir.lorrilix.driver.utils;

import H3.b_2;

import java.util.concurrent.atomic.AtomicReference;

public abstract class DisposableObserver implements E3.i, Disposable {


    final AtomicReference<b_2> upstream = new AtomicReference<>();


    /**
     * onStart runs only when J3.b_2.setOnce returns true for this upstream.
     */
    @Override
    public final void b(b_2 d) {
        if (J3.b_2.setOnce(this.upstream, d)) {
            onStart();
        }
    }


    protected void onStart() {
    }

    /**
     * Counts as disposed only while the reference holds J3.b_2.DISPOSED.
     */
    @Override
    public final boolean isDisposed() {
        return upstream.get() == J3.b_2.DISPOSED;
    }

    @Override
    public final void dispose() {
        J3.b_2.dispose(upstream);
    }
}
