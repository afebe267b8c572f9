package callbacks;

/**
 * Told when a CustomDialog closes, with the timeStamp of that dialog.
 */
public interface DismissListener {
    void onDismiss(long time);
}
