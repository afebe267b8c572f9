package network;

public interface Authenticator {
   boolean isAllowed(X5.h_2 url);

   boolean isValidName(String name);

   boolean shouldRetry(int envelope, String dest);

   /**
    * Builds an Authenticator for one request together with its listener.
    */
   public interface Factory {
      Authenticator create(Request request, AuthenticatorListener listener);
   }
}
