package listeners;

/**
 * Told that a step has finished.
 */
public interface DoneListener {
    void onDone();
}
