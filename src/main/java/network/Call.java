package network;

public interface Call extends Cloneable {
   void cancel();

   X5.C_2 body();

   void enqueue(Callback callback);

   Response execute();

   boolean isCanceled();

   Request request();

   /**
    * Creates a Call for a request. The call returns that request through request().
    */
   public interface Factory {
      Call newCall(Request request);
   }
}
