package listeners;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * Failure listener of a Play-services task.
 */
public interface FailureListener extends OnFailureListener {
}
