/*
 * Continuation-passing storage contract for in-app messages: each method takes a Continuation and
 * returns an Object, for clearing cached messages, saving one message and listing them all.
 */
package app.inappmessage;

import com.onesignal.inAppMessages.internal.InAppMessage;

import core.Unit;

import coroutines.Continuation;

import java.util.List;

public interface InAppMessageRepository {
   Object cleanCachedInAppMessages(Continuation<? super Unit> completion);

   Object saveInAppMessage(InAppMessage message, Continuation<? super Unit> completion);

   Object listInAppMessages(Continuation<? super List<InAppMessage>> completion);
}
