/*
 * Runs work on the thread that asks for it, with no threads of its own. The scheduler's direct
 * methods run a runnable at once, or sleep the caller and then run it. Each worker keeps a
 * priority queue of TimedRunnable entries, ordered by due time and then by sequence number. The
 * worker drains that queue with a work-in-progress counter, so only the outermost enqueue call
 * runs tasks; tasks scheduled from inside a running task are queued instead of nested. A delayed
 * worker task sleeps on the draining thread until it is due.
 */
package scheduler.internal;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class TrampolineScheduler extends E3.j_2 {
    /**
     * Returned by getInstance; the package-private constructor limits other instances to this
     * package.
     */
    private static final TrampolineScheduler instance = new TrampolineScheduler();

    /**
     * Wraps a delayed worker task so that waiting happens when the drain loop reaches it, blocking
     * the draining thread.
     */
    static final class SleepingRunnable implements Runnable {
        private final Runnable runnable;
        private final TrampolineWorker worker;
        private final long execTime;

        SleepingRunnable(Runnable run, TrampolineWorker worker2, long execTime2) {
            runnable = run;
            worker = worker2;
            execTime = execTime2;
        }

        @Override
        public void run() {
            if (!worker.disposed) {
                long waitTime = execTime;
                // Read from worker.a in milliseconds, the same clock c uses to compute execTime.
                long now = worker.a(TimeUnit.MILLISECONDS);
                // With execTime 1500 and now 1000, the thread sleeps 500 ms; if the due time has
                // already passed, the task runs without sleeping.
                if (waitTime > now) {
                    try {
                        Thread.sleep(waitTime - now);
                    } catch (InterruptedException e) {
                        // Restores the interrupt flag, passes the exception to T3.a_2.o, and skips
                        // the task.
                        Thread.currentThread().interrupt();
                        T3.a_2.o(e);
                        return;
                    }
                }
                // Checked again because the worker may have been disposed during the sleep.
                if (!worker.disposed) {
                    runnable.run();
                }
            }
        }
    }

    static final class TimedRunnable implements Comparable {
        /**
         * Set by AppendToQueue; the drain loop skips a polled entry whose flag is set.
         */
        volatile boolean disposed;
        final int count;
        final long execTime;
        final Runnable runnable;

        TimedRunnable(Runnable run, Long execTime2, int count2) {
            runnable = run;
            execTime = execTime2.longValue();
            count = count2;
        }

        @Override
        public int compareTo(Object obj) {
            return compareWith((TimedRunnable) obj);
        }

        public int compareWith(TimedRunnable o) {
            // The count is compared only when the execTimes are equal; entries due at 1000 and
            // 1200 are ordered by time alone.
            int result = K3.b_2.b(execTime, o.execTime);
            if (result == 0) {
                return K3.b_2.a(count, o.count);
            }
            return result;
        }
    }

    static final class TrampolineWorker extends E3.j_2.c_2 implements H3.b_2 {
        /**
         * Each enqueue takes the next value from this counter, giving entries a tie-breaker for
         * equal execTimes.
         */
        final AtomicInteger counter = new AtomicInteger();
        volatile boolean disposed;
        final PriorityBlockingQueue queue = new PriorityBlockingQueue();
        /**
         * Counts enqueue calls the drain loop has not yet accounted for; zero means no drain is
         * running on any thread.
         */
        private final AtomicInteger wip = new AtomicInteger();

        // Cancels a queued task: marks it disposed and drops it from the queue.
        final class AppendToQueue implements Runnable {
            final TimedRunnable timedRunnable;

            AppendToQueue(TimedRunnable run) {
                timedRunnable = run;
            }

            @Override
            public void run() {
                timedRunnable.disposed = true;
                queue.remove(timedRunnable);
            }
        }

        @Override
        public H3.b_2 b(Runnable action) {
            // Uses the current time as execTime, with no sleeping wrapper.
            return enqueue(action, a(TimeUnit.MILLISECONDS));
        }

        @Override
        public H3.b_2 c(Runnable run, long delay, TimeUnit unit) {
            long nowTime = a(TimeUnit.MILLISECONDS);
            // At now 10000 with a delay of 2 seconds, execTime is 12000.
            long execTime = nowTime + unit.toMillis(delay);
            return enqueue(new SleepingRunnable(run, this, execTime), execTime);
        }

        @Override
        public void dispose() {
            // Only sets the flag; a running drain clears the queue the next time it checks, and
            // later enqueue calls return early.
            disposed = true;
        }

        H3.b_2 enqueue(Runnable action, long execTime) {
            if (disposed) {
                return J3.c_2.INSTANCE;
            }
            TimedRunnable timedAction = new TimedRunnable(action, Long.valueOf(execTime), counter.incrementAndGet());
            // The entry is queued before wip is incremented, so whichever thread is draining will
            // see it.
            queue.add(timedAction);
            // Only the call that moves wip from 0 drains; a nested call made by a running task
            // just queues its entry and returns the cancel handle.
            if (wip.getAndIncrement() == 0) {
                int missed = 1;
                while (true) {
                    if (!disposed) {
                        TimedRunnable polled = (TimedRunnable) queue.poll();
                        if (polled == null) {
                            // Starting with wip 1, if a task queues two more entries, wip becomes
                            // 3; when the queue first empties, missed becomes 2 and the loop polls
                            // again; when it is empty again, missed becomes 0 and the drain ends.
                            missed = wip.addAndGet(-missed);
                            if (missed == 0) {
                                return J3.c_2.INSTANCE;
                            }
                        } else if (!polled.disposed) {
                            // The task runs on the thread of the outermost enqueue call.
                            polled.runnable.run();
                        }
                    } else {
                        // wip is left nonzero here, and later enqueue calls return before reaching
                        // it because disposed stays true.
                        queue.clear();
                        return J3.c_2.INSTANCE;
                    }
                }
            }
            // A caller that did not drain gets the AppendToQueue action wrapped by H3.c_2.b, which
            // can later remove its entry.
            return H3.c_2.b(new AppendToQueue(timedAction));
        }
    }

    TrampolineScheduler() {
    }

    public static TrampolineScheduler getInstance() {
        return instance;
    }

    @Override
    public E3.j_2.c_2 b() {
        // Each worker has its own queue, counter and wip, so separate workers drain independently.
        return new TrampolineWorker();
    }

    @Override
    public H3.b_2 c(Runnable run) {
        // Runs on the caller's thread before returning.
        T3.a_2.q(run).run();
        return J3.c_2.INSTANCE;
    }

    @Override
    public H3.b_2 d(Runnable run, long delay, TimeUnit unit) {
        try {
            // Blocks the caller for the full delay; on interrupt the flag is restored and the
            // runnable never runs.
            unit.sleep(delay);
            T3.a_2.q(run).run();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            T3.a_2.o(e);
        }
        return J3.c_2.INSTANCE;
    }
}
