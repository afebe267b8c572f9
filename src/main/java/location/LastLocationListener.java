/*
 * Completion listener for the blocking last-location lookup: on success it stores the task result
 * as a Location in the shared reference, and in every case it counts the latch down so the waiting
 * thread wakes.
 */
package location;

import android.location.Location;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

final class LastLocationListener
    implements e0.d_2 {

  LastLocationListener(AtomicReference locationReference, CountDownLatch latch) {
    this.reference = locationReference;
    this.latch = latch;
  }

  @Override
  public final void a(e0.h_2 task) {
    if (task.isSuccessful()) {
      this.reference.set((Location) task.getResult());
    }
    this.latch.countDown();
  }

  private final CountDownLatch latch;
  private final AtomicReference reference;
}
