package schedulers;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * RxJava's IO scheduler, for network requests.
 */
public final class IoScheduler {
    public static Scheduler get() {
        return Schedulers.io();
    }
}
