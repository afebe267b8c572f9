package event;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's event bus under the name some callers use.
 */
public final class EventHub {
    private EventHub() {
    }

    public static EventBus getInstance() {
        return EventBus.getDefault();
    }
}
