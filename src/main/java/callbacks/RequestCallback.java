package callbacks;

/**
 * Acknowledgement of a socket event: the server's reply, or a failure to send.
 */
public interface RequestCallback {
    void call(Object... args);

    void onFailure();
}
