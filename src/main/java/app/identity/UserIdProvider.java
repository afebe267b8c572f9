/*
 * Suspend-style contract that yields a UUID through a Kotlin Continuation.
 */
package app.identity;

import kotlin.coroutines.Continuation;

import java.util.UUID;

public interface UserIdProvider {
    Object getId(Continuation<? super UUID> $completion);
}
