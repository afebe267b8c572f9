/*
 * Builds EventDispatcher instances from five providers; each get call pulls a fresh value from
 * every provider, casts it to the matching constructor parameter type and constructs a new
 * dispatcher. create and createDispatcher are static shortcuts for constructing the factory and
 * the dispatcher directly.
 */
package app.transport;

import provider.InstanceProvider;

import java.util.concurrent.Executor;

import backend.BackendRegistry;

import factory.InstanceFactory;

import store.EventStore;

import persistence.Clock;

import sync.Scheduler;

public final class EventDispatcherFactory implements InstanceFactory {

    /**
     * Each provider must yield the type named in the matching cast in get, or that get call fails.
     */
    private final InstanceProvider executorProvider;

    private final InstanceProvider backendsProvider;

    private final InstanceProvider storeProvider;

    private final InstanceProvider clockProvider;

    private final InstanceProvider schedulerProvider;

    public EventDispatcherFactory(
            InstanceProvider executorProvider,
            InstanceProvider backendsProvider,
            InstanceProvider storeProvider,
            InstanceProvider clockProvider,
            InstanceProvider schedulerProvider) {
        this.executorProvider = executorProvider;
        this.backendsProvider = backendsProvider;
        this.storeProvider = storeProvider;
        this.clockProvider = clockProvider;
        this.schedulerProvider = schedulerProvider;
    }

    public static EventDispatcherFactory create(
            InstanceProvider executorProvider,
            InstanceProvider backendsProvider,
            InstanceProvider storeProvider,
            InstanceProvider clockProvider,
            InstanceProvider schedulerProvider) {
        return new EventDispatcherFactory(
                executorProvider, backendsProvider, storeProvider, clockProvider, schedulerProvider);
    }

    /**
     * Builds a dispatcher straight from ready dependencies, bypassing the providers entirely.
     */
    public static EventDispatcher createDispatcher(
            Executor executor, BackendRegistry backends, EventStore store, Clock clock, Scheduler scheduler) {
        return new EventDispatcher(executor, backends, store, clock, scheduler);
    }

    @Override
    public EventDispatcher get() {
        // Providers are read in constructor order: executor, backends, store, clock, scheduler; a
        // value of the wrong type throws ClassCastException before any dispatcher exists.
        return createDispatcher(
                (Executor) executorProvider.get(),
                (BackendRegistry) backendsProvider.get(),
                (EventStore) storeProvider.get(),
                (Clock) clockProvider.get(),
                (Scheduler) schedulerProvider.get());
    }
}
