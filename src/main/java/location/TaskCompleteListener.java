/*
 * Maps a finished task onto the E.c_2 given at construction.
 */
package location;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

final class TaskCompleteListener
    implements e0.d_2 {

  TaskCompleteListener(E.c_2 statusExtractable) {
    this.callback = statusExtractable;
  }

  @Override
  public final void a(e0.h_2 task) {
    E.c_2 statusExtractable = this.callback;
    // Success is checked first and reported through b with Status.r; a canceled task gets a with
    // Status.v.
    if (task.isSuccessful()) {
      statusExtractable.b(Status.r);
      return;
    }
    if (task.isCanceled()) {
      statusExtractable.a(Status.v);
      return;
    }
    // A failure carrying an ApiException forwards that exception's own status; any other exception
    // becomes Status.t.
    Exception taskException = task.getException();
    if (taskException instanceof ApiException) {
      statusExtractable.a(((ApiException) taskException).a());
    } else {
      statusExtractable.a(Status.t);
    }
  }

  private final E.c_2 callback;
}
