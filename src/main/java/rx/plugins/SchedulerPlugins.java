package rx.plugins;

import reactive.Scheduler;

import functions.Function;

import java.util.concurrent.Callable;

/**
 * Optional hooks that can replace or decorate schedulers.
 */
public abstract class SchedulerPlugins {
	/**
	 * Both handlers are read once into a local, so a concurrent reset cannot change them between
	 * the null check and the call.
	 */
	private static volatile Function<? super Callable<Scheduler>, ? extends Scheduler> initHandler;
	private static volatile Function<? super Scheduler, ? extends Scheduler> computationHandler;

	/**
	 * Invoke the function with the given parameter.
	 * 
	 * @param <T>
	 *            the parameter type
	 * @param <R>
	 *            the return type
	 * @param f
	 *            the function to invoke, not null
	 * @param t
	 *            the parameter to pass to the function
	 * @return the function's return value
	 */
	static <T, R> R applyHandler(Function<T, R> f, T t) {
		try {
			return f.apply(t);
		} catch (Throwable ex) {
			throw io.reactivex.exceptions.a_2.a(ex);
		}
	}

	static Scheduler callInitHandler(Function<? super Callable<Scheduler>, ? extends Scheduler> f, Callable<Scheduler> sc) {
		Scheduler s = applyHandler(f, sc);
		// A handler returning null is rejected here instead of handing a null scheduler to
		// callers.
		if (s == null) {
			throw new NullPointerException("Scheduler Callable returned null");
		}
		return s;
	}

	static Scheduler callDirect(Callable<Scheduler> sc) {
		try {
			Scheduler s = sc.call();
			// This exception is caught just below and leaves through the same path as failures of
			// call().
			if (s == null) {
				throw new NullPointerException("Scheduler Callable returned null");
			}
			return s;
		} catch (Throwable ex) {
			throw io.reactivex.exceptions.a_2.a(ex);
		}
	}

	/**
	 * Calls the optional init handler, or the given Callable directly,
	 * to create a scheduler.
	 * @param sc the default scheduler Callable
	 * @return the return value
	 */
	public static Scheduler initScheduler(Callable<Scheduler> sc) {
		// Checked even when a handler is installed, so a null Callable never reaches it.
		if (sc == null) {
			throw new NullPointerException("scheduler == null");
		}

		Function<? super Callable<Scheduler>, ? extends Scheduler> f = initHandler;
		if (f == null) {
			return callDirect(sc);
		}
		return callInitHandler(f, sc);
	}

	/**
	 * Returns the scheduler to use in place of the given one.
	 * <p>
	 * If {@code computationHandler} is non-null, it is applied to the {@code defaultScheduler} and its result returned.
	 * <p>
	 * If {@code computationHandler} is null, returns {@code defaultScheduler} directly.
	 * 
	 * @param defaultScheduler
	 *            the default scheduler
	 * @return the chosen scheduler to use
	 */
	public static Scheduler computationScheduler(Scheduler defaultScheduler) {
		if (defaultScheduler == null) {
			throw new NullPointerException("scheduler == null");
		}

		Function<? super Scheduler, ? extends Scheduler> f = computationHandler;
		if (f == null) {
			return defaultScheduler;
		}
		// Unlike initScheduler, the handler's result is returned without a null check.
		return applyHandler(f, defaultScheduler);
	}
}
