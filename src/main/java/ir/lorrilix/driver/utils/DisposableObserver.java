package ir.lorrilix.driver.utils;

import io.reactivex.Observer;
import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

public abstract class DisposableObserver<T> implements Observer<T>, Disposable {


    final AtomicReference<io.reactivex.disposables.Disposable> upstream = new AtomicReference<>();


    /**
     * onStart runs only when DisposableHelper.setOnce returns true for this upstream.
     */
    @Override
    public final void onSubscribe(io.reactivex.disposables.Disposable d) {
        if (DisposableHelper.setOnce(this.upstream, d)) {
            onStart();
        }
    }


    protected void onStart() {
    }

    /**
     * Counts as disposed only while the reference holds DisposableHelper.DISPOSED.
     */
    @Override
    public final boolean isDisposed() {
        return upstream.get() == DisposableHelper.DISPOSED;
    }

    @Override
    public final void dispose() {
        DisposableHelper.dispose(upstream);
    }
}
