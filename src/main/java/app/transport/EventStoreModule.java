/*
 * Builds an EventStore on each get call from four providers: it reads a Context, a Clock, a
 * Delegate and an Encoder, then passes them to EventStoreFactory.createStore. A null store is
 * rejected through NullChecks.ensureNotNull with the given message.
 */
package app.transport;

import android.content.Context;

import provider.InstanceProvider;

import factory.InstanceFactory;
import factory.NullChecks;

import store.Delegate;
import store.EventStore;

import persistence.Clock;

import encoding.Encoder;

public final class EventStoreModule implements InstanceFactory {

    private final InstanceProvider contextProvider;

    private final InstanceProvider clockProvider;

    /**
     * Despite its name, its value is cast to Delegate in get, so it must supply a Delegate.
     */
    private final InstanceProvider configProvider;

    private final InstanceProvider encoderProvider;

    public EventStoreModule(
            InstanceProvider contextProvider, InstanceProvider clockProvider, InstanceProvider configProvider, InstanceProvider encoderProvider) {
        this.contextProvider = contextProvider;
        this.clockProvider = clockProvider;
        this.configProvider = configProvider;
        this.encoderProvider = encoderProvider;
    }

    @Override
    public EventStore get() {
        // Each provider's value is cast in this order; a wrong type throws ClassCastException
        // before createStore is called.
        return provideEventStore(
                (Context) contextProvider.get(),
                (Clock) clockProvider.get(),
                (Delegate) configProvider.get(),
                (Encoder) encoderProvider.get());
    }

    /**
     * Static shortcut equivalent to the constructor.
     */
    public static EventStoreModule create(
            InstanceProvider contextProvider, InstanceProvider clockProvider, InstanceProvider configProvider, InstanceProvider encoderProvider) {
        return new EventStoreModule(contextProvider, clockProvider, configProvider, encoderProvider);
    }

    public static EventStore provideEventStore(
            Context context, Clock clock, Delegate config, Encoder encoder) {
        return (EventStore) NullChecks.ensureNotNull(
                EventStoreFactory.createStore(context, clock, config, encoder),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
