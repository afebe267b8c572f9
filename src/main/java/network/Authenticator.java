/*
 * Contract for checking a URL and a name and for deciding on a retry, plus a factory built from a
 * request and a WebSocket listener.
 */
package network;

import okhttp3.Request;
import okhttp3.WebSocketListener;

public interface Authenticator {
   boolean isAllowed(okio.ByteString url);

   boolean isValidName(String name);

   boolean shouldRetry(int envelope, String dest);

   public interface Factory {
      Authenticator create(Request request, WebSocketListener listener);
   }
}
