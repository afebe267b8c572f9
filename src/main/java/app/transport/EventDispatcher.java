/*
 * Accepts events and hands them to an executor; on that thread it looks up the backend named by
 * the event, lets it prepare the data, and persists the event under the scheduler's runGuarded.
 * The callback reports the outcome: null on success, or the exception when the backend is missing
 * or any step throws.
 */
package app.transport;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

import event.EventCallback;

import runtime.EventData;
import runtime.EventRecord;
import runtime.TransportEngine;

import backend.BackendRegistry;
import backend.TransportBackend;

import store.EventStore;

import persistence.Clock;

import sync.Scheduler;

public class EventDispatcher implements EventSink {

    /**
     * The logger is named after TransportEngine, not this class.
     */
    private static final Logger logger = Logger.getLogger(TransportEngine.class.getName());

    private final Executor executor;

    private final BackendRegistry backends;

    private final EventStore store;

    private final Clock clock;

    private final Scheduler scheduler;

    public EventDispatcher(Executor executor, BackendRegistry backends, EventStore store, Clock clock, Scheduler scheduler) {
        this.executor = executor;
        this.backends = backends;
        this.store = store;
        this.clock = clock;
        this.scheduler = scheduler;
    }

    @Override
    public void dispatch(EventRecord event, EventData data, EventCallback callback) {
        // dispatch returns immediately; the callback fires later on the executor's thread.
        executor.execute(() -> scheduleEvent(event, callback, data));
    }

    private void scheduleEvent(EventRecord event, EventCallback callback, EventData data) {
        try {
            TransportBackend backend = backends.get(event.getBackendName());
            // An unregistered backend name is reported to the callback as an
            // IllegalArgumentException rather than thrown.
            if (backend == null) {
                String msg = String.format("Transport backend '%s' is not registered", event.getBackendName());
                logger.warning(msg);
                callback.onScheduled(new IllegalArgumentException(msg));
                return;
            }

            EventData preparedData = backend.prepare(data);
            scheduler.runGuarded(() -> persistEvent(event, preparedData));
            // Success is reported only after runGuarded returns without throwing; a throw there
            // reaches the catch and the callback instead.
            callback.onScheduled(null);
        } catch (Exception ex) {
            logger.warning("Error scheduling event " + ex.getMessage());
            callback.onScheduled(ex);
        }
    }

    private Object persistEvent(EventRecord event, EventData data) {
        // persist runs before schedule, so a throw in persist leaves the event unscheduled.
        clock.persist(event, data);
        store.schedule(event, 1);
        return null;
    }
}
