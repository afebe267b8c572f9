package events;

import io.socket.emitter.Emitter;

/**
 * Names for the socket.io types the service uses.
 */
public final class Socket {
    /**
     * Listener of one socket event: call gets the event's arguments.
     */
    public interface EventListener extends Emitter.Listener {
    }
}
