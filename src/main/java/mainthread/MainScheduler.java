package mainthread;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The Android main-thread scheduler.
 */
public final class MainScheduler {
    public static Scheduler get() {
        return AndroidSchedulers.mainThread();
    }
}
