/*
 * Contract for intercepting requests. intercept gets a Chain that exposes the request, the call
 * and the connection, and proceed forwards a request for its response.
 */
package network;

import okhttp3.Connection;
import okhttp3.Request;
import okhttp3.Response;

public interface Interceptor {
   Response intercept(Interceptor.Chain chain);

   public interface Chain {
      Connection connection();

      Call call();

      Response proceed(Request request);

      Request request();
   }
}
