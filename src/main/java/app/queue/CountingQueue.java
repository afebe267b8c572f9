/*
 * Fused-queue disposable that is itself an AtomicInteger; offer always throws
 * UnsupportedOperationException, so values never enter through it.
 */
package app.queue;

import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.internal.fuseable.QueueDisposable;

public abstract class CountingQueue extends AtomicInteger implements QueueDisposable {

   @Override
   public final boolean offer(Object o) {
      throw new UnsupportedOperationException("Should not be called");
   }
}
