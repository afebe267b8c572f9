package model;

/**
 * A point on the map. Equal points have equal coordinates (the map controllers drop duplicates).
 */
public class GeoPoint implements Coordinate {
    /**
     * The fields are public and mutable; changing a point used as a HashSet element or HashMap key
     * leaves it filed under its old hash.
     */
    public double latitude;
    public double longitude;

    public GeoPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public double getLatitude() {
        return latitude;
    }

    @Override
    public double getLongitude() {
        return longitude;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof GeoPoint)) return false;
        GeoPoint other = (GeoPoint) o;
        // Double.compare counts NaN as equal to NaN and 0.0 as different from -0.0, as
        // Double.hashCode does, so equals and hashCode agree.
        return Double.compare(latitude, other.latitude) == 0 && Double.compare(longitude, other.longitude) == 0;
    }

    @Override
    public int hashCode() {
        return 31 * Double.hashCode(latitude) + Double.hashCode(longitude);
    }
}
