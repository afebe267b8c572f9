/*
 * Static factories: empty returns one shared instance, and fromRunnable wraps a Runnable in a
 * RunnableDisposable.
 */
package disposables;

public abstract class Disposables {
    public static Disposable empty() {
        return J3.c_2.INSTANCE;
    }

    public static Disposable fromRunnable(Runnable run) {
        K3.b_2.d(run, "run is null");
        return new RunnableDisposable(run);
    }
}
