/*
 * Counts down with RxJava intervalRange. Values start at millisInFuture and rise by one each
 * countDownInterval; they are emitted on an io thread and observed on the Android main thread.
 * There each value is turned back into time left for onTick, and onComplete follows the last
 * value. cancel() disposes the subscription.
 */
package ir.lorrilix.driver.utils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public abstract class IntervalCountdown {
    Long millisInFuture;
    Long countDownInterval;
    TimeUnit unit;
    private Disposable disposable;

    public IntervalCountdown(Long millisInFuture, Long countDownInterval, TimeUnit unit) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
        this.unit = unit;
    }

    public abstract void onTick(int millisUntilFinished);

    public abstract void onComplete();

    public void cancel() {
        if (disposable != null) {
            disposable.dispose();
        }
    }

    public void start() {


        // Number of emissions: (millisInFuture+1)/countDownInterval, or 1 when that sum does not
        // exceed the interval. For example, 10 and 2 give 11/2 = 5 ticks, reporting 10, 8, 6, 4
        // and 2.
        long intervals = ((millisInFuture+1)>countDownInterval)? (millisInFuture+1)/countDownInterval : 1;

        // Counting starts at millisInFuture so that handleTick can subtract it back out; the first
        // value comes after one unit, then one per countDownInterval.
        disposable = Observable.intervalRange(millisInFuture, intervals, 1L, countDownInterval, unit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver() {

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                        IntervalCountdown.this.onComplete();

                    }

                    @Override
                    public void onNext(Object aLong) {
                        handleTick((Long) aLong);
                    }

                    public void handleTick(Long aLong) {
                        // Passes the time left, truncated to int. With millisInFuture 10 and
                        // interval 2, values 10, 11 and 12 give 10, 8 and 6.
                        IntervalCountdown.this.onTick((int) (millisInFuture - (aLong - millisInFuture) * countDownInterval));
                    }
                });
    }
}
