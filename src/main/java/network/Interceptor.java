package network;

public interface Interceptor {
   Response intercept(Interceptor.Chain chain);

   public interface Chain {
      Connection connection();

      Call call();

      /**
       * Passes a request, possibly replaced, further along the chain and returns the resulting
       * response.
       */
      Response proceed(Request request);

      Request request();
   }
}
