package model;

/**
 * A latitude/longitude pair, as the map controllers read it.
 */
public interface Coordinate {
    double getLatitude();

    double getLongitude();
}
