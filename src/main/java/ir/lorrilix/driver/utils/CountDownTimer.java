/*
 * Counts down on a Handler. start() fixes an absolute finish time and posts a message; each
 * message computes the time left and then calls onFinish, or calls onTick and schedules the next
 * message. cancel() sets a flag and removes pending messages, and the handler reads that flag
 * under the same monitor. The Handler is built with the no-argument constructor, so it is bound to
 * the Looper of the thread that creates the timer.
 */
package ir.lorrilix.driver.utils;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

public abstract class CountDownTimer {


    private final long millisInFuture;


    private final long countDownInterval;


    /**
     * Deadline on the elapsedRealtime clock, so time spent asleep still counts and changes to the
     * wall clock do not move it.
     */
    private long finishTime;


    private boolean cancelled = false;


    public CountDownTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }


    public final synchronized void cancel() {
        this.cancelled = true;
        if (this.handler != null) {
            this.handler.removeMessages(MSG);
        }
    }


    public final synchronized CountDownTimer start() {
        this.cancelled = false;
        // A zero or negative duration finishes synchronously inside start(), with no onTick.
        if (millisInFuture <= 0) {
            onFinish();
            return this;
        }
        finishTime = SystemClock.elapsedRealtime() + millisInFuture;
        handler.sendMessage(handler.obtainMessage(MSG));
        return this;
    }

    public void clearHandler(){
        this.handler=null;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();


    private static final int MSG = 1;

    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            synchronized (CountDownTimer.this) {
                if (cancelled) {
                    return;
                }

                final long millisLeft = finishTime - SystemClock.elapsedRealtime();

                // With less than one interval left there is no tick, only one delayed message that
                // lands at the deadline and finishes.
                if (millisLeft <= 0) {
                    onFinish();
                } else if (millisLeft < countDownInterval) {

                    sendMessageDelayed(obtainMessage(MSG), millisLeft);
                } else {
                    long lastTickStart = SystemClock.elapsedRealtime();
                    onTick(millisLeft);


                    // The delay subtracts the time onTick took, which keeps ticks on the interval
                    // grid; for example, interval 1000 and an onTick of 300 ms give a 700 ms
                    // delay.
                    long delay = lastTickStart + countDownInterval - SystemClock.elapsedRealtime();


                    // If onTick took longer than an interval, whole intervals are skipped; for
                    // example, 2300 ms with interval 1000 gives -1300, then -300, then 700.
                    while (delay < 0)
                        delay += countDownInterval;

                    sendMessageDelayed(obtainMessage(MSG), delay);
                }
            }
        }
    };
}
