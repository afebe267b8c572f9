/*
 * Contract for one request's call: run it directly or enqueue it with a Callback, cancel it, query
 * it, and create calls through Factory.
 */
package network;

import okhttp3.Request;
import okhttp3.Response;

public interface Call extends Cloneable {
   void cancel();

   okio.Timeout body();

   void enqueue(Callback callback);

   Response execute();

   boolean isCanceled();

   Request request();

   public interface Factory {
      Call newCall(Request request);
   }
}
