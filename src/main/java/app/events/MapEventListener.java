/*
 * Callback contract that receives a single MapEvent through onEvent.
 */
package app.events;

import callback.MapEvent;

public interface MapEventListener {
    void onEvent(MapEvent event);
}
