package app.identity;

import h5.d_2;

import java.util.UUID;

/**
 * The bound on $completion fixes the declared result type as UUID.
 */
public interface UserIdProvider {
    Object getId(d_2<? super UUID> $completion);
}
