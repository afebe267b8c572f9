package dialogs;

/**
 * The default answers of a DialogCallback, for callbacks that pass an answer on unchanged: both
 * do nothing.
 */
public final class DialogCallbacks {
    private DialogCallbacks() {
    }

    public static void dispatchResponse(DialogCallback callback, Object... args) {
    }

    public static void dispatchCancel(DialogCallback callback) {
    }
}
