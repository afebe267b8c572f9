package callbacks;

/**
 * Result of a request made for a screen: the reply's values, or a message to show.
 */
public interface ResponseCallback {
    void onSuccess(Object... args);

    void onFailure(String message);
}
