/*
 * Sends every task to one ScheduledExecutorService, which is built from a thread factory when the
 * scheduler is constructed and kept in an AtomicReference. Direct calls submit the runnable
 * straight to that executor, while the workers returned by b() share the same executor and each
 * keep their own H3.a_2 collection of tasks. Every submission catches RejectedExecutionException:
 * the exception goes to T3.a_2.o and the shared J3.c_2.INSTANCE value is returned instead of a
 * task holder. The static block builds the default thread factory that the no-argument constructor
 * uses.
 */
package scheduler.internal;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public final class SingleScheduler extends E3.j_2 {
    /**
     * Assigned in the static block to a pool that is shut down at once, so it accepts no new
     * tasks.
     */
    static final ScheduledExecutorService shutdownPool;
    /**
     * Used by the no-argument constructor; its priority is set in the static block.
     */
    static final g_2 defaultThreadFactory;

    /**
     * Holds the executor that every submission goes through; the raw type means every read needs a
     * cast.
     */
    final AtomicReference executor = new AtomicReference();
    final ThreadFactory threadFactory;

    public SingleScheduler() {
        this(defaultThreadFactory);
    }

    public SingleScheduler(ThreadFactory threadFactory2) {
        threadFactory = threadFactory2;
        // The executor is created from the same factory that is stored in threadFactory, and later
        // calls read it with get().
        executor.lazySet(createExecutor(threadFactory2));
    }

    static ScheduledExecutorService createExecutor(ThreadFactory threadFactory2) {
        return k_2.a(threadFactory2);
    }

    @Override
    public E3.j_2.c_2 b() {
        // Each worker captures the executor current at this call, so all workers submit to the
        // same service.
        return new SingleWorker((ScheduledExecutorService) executor.get());
    }

    @Override
    public H3.b_2 d(Runnable runnable, long delay, TimeUnit unit) {
        i holder = new i(T3.a_2.q(runnable));
        try {
            // A zero or negative delay, such as 0 or -5, is submitted for immediate execution
            // instead of being scheduled.
            if (delay <= 0) {
                // The Future is handed to holder.a only after submission succeeds.
                holder.a(((ScheduledExecutorService) executor.get()).submit(holder));
            } else {
                holder.a(((ScheduledExecutorService) executor.get()).schedule(holder, delay, unit));
            }
            return holder;
        } catch (RejectedExecutionException ex) {
            T3.a_2.o(ex);
            return J3.c_2.INSTANCE;
        }
    }

    @Override
    public H3.b_2 e(Runnable runnable, long initialDelay, long period, TimeUnit unit) {
        Runnable decoratedRun = T3.a_2.q(runnable);
        // scheduleAtFixedRate throws IllegalArgumentException for a period of zero or less, so
        // such a period takes this one-shot path instead.
        if (period <= 0) {
            // The executor is read once, so the task and its submission use the same instance.
            ScheduledExecutorService exec = (ScheduledExecutorService) executor.get();
            scheduler.c_2 task = new scheduler.c_2(decoratedRun, exec);
            try {
                if (initialDelay <= 0) {
                    task.b(exec.submit(task));
                } else {
                    task.b(exec.schedule(task, initialDelay, unit));
                }
                return task;
            } catch (RejectedExecutionException ex) {
                T3.a_2.o(ex);
                return J3.c_2.INSTANCE;
            }
        } else {
            h_2 periodicTask = new h_2(decoratedRun);
            try {
                // With initialDelay 0 and period 100 ms, runs start at 0, 100 and 200 ms; because
                // there is one thread and fixed-rate scheduling, an overrunning run delays the
                // next one and never overlaps it.
                periodicTask.a(((ScheduledExecutorService) executor.get()).scheduleAtFixedRate(periodicTask, initialDelay, period, unit));
                return periodicTask;
            } catch (RejectedExecutionException ex) {
                T3.a_2.o(ex);
                return J3.c_2.INSTANCE;
            }
        }
    }

    static final class SingleWorker extends E3.j_2.c_2 {
        volatile boolean disposed;
        final ScheduledExecutorService executor;
        final H3.a_2 tasks;

        SingleWorker(ScheduledExecutorService executor2) {
            executor = executor2;
            tasks = new H3.a_2();
        }

        @Override
        public H3.b_2 c(Runnable run, long delay, TimeUnit unit) {
            Future<?> f;
            if (disposed) {
                return J3.c_2.INSTANCE;
            }
            j_2 sr = new j_2(T3.a_2.q(run), tasks);
            // The task joins the worker's collection before it is submitted, so it is already
            // there when it can start running.
            tasks.a(sr);
            try {
                if (delay <= 0) {
                    // The casts select the Callable overloads of submit and schedule.
                    f = executor.submit((Callable) sr);
                } else {
                    f = executor.schedule((Callable) sr, delay, unit);
                }
                sr.a(f);
                return sr;
            } catch (RejectedExecutionException ex) {
                // A rejection disposes the whole worker, so every later call to c returns early.
                dispose();
                T3.a_2.o(ex);
                return J3.c_2.INSTANCE;
            }
        }

        @Override
        public void dispose() {
            // The flag check limits tasks.dispose() to the first call when calls are sequential.
            if (!disposed) {
                disposed = true;
                tasks.dispose();
            }
        }
    }

    static {
        // A pool with zero core threads; after shutdown() below, any submission to it throws
        // RejectedExecutionException.
        ScheduledExecutorService instance = Executors.newScheduledThreadPool(0);
        shutdownPool = instance;
        // For the priority below, a property value of 12 becomes 10, 0 becomes 1, and an unset
        // property gives 5.
        instance.shutdown();
        // Thread priority is read from a system property and clamped to 1..10.
        defaultThreadFactory = new g_2("RxSingleScheduler", Math.max(1, Math.min(10, Integer.getInteger("rx2.single-priority", 5).intValue())), true);
    }
}
