/*
 * Receives an enqueued Call's outcome: either an IOException or a response.
 */
package network;

import java.io.IOException;

import okhttp3.Response;

public interface Callback {
   void onFailure(Call call, IOException ex);

   void onResponse(Call call, Response response);
}
