package app.queue;

import java.util.concurrent.atomic.AtomicInteger;

import fusion.FusedQueue;

public abstract class CountingQueue extends AtomicInteger implements FusedQueue {

   @Override
   public final boolean offer(Object o) {
      // Offering is unsupported: every call throws, whatever the argument.
      throw new UnsupportedOperationException("Should not be called");
   }
}
