/*
 * Contract for accepting an event with its data and a callback for the outcome.
 */
package app.transport;

import event.EventCallback;

import runtime.EventData;
import runtime.EventRecord;

public interface EventSink {

    void dispatch(EventRecord event, EventData data, EventCallback callback);
}
