package data;

/**
 * Source of an accepted travel's data, injected into the accepted travel screen (which keeps it
 * only).
 */
public interface TravelDataSource {
}
