package interactions;

/**
 * The screen that lists the cancel reasons (CancelReasonAdapter): told when the list's adapter
 * exists, before it has any reasons.
 */
public interface CancelReasonView {
    void onAdapterCreated();
}
