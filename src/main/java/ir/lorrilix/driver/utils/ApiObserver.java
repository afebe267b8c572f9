package ir.lorrilix.driver.utils;

/**
 * Observer of one REST call: onResult gets the reply, onFinish runs when the call completes, and
 * onError gets a transport or parse failure. It is also a Disposable, so a CompositeDisposable can
 * hold it under the request's key.
 */
public abstract class ApiObserver<T> extends DisposableObserver<T> {

    public abstract void onResult(T result);

    public void onFinish() {
    }

    @Override
    public void onNext(T t) {
        onResult(t);
    }

    @Override
    public void onComplete() {
        onFinish();
    }
}
