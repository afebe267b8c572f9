/*
 * Converts a latitude and longitude into x and y on a square world of worldWidth units using the
 * Mercator formula, returned as a PixelPoint.
 */
package geo;

import com.google.android.gms.maps.model.LatLng;

public class MercatorProjection {

    final double worldWidth;

    public MercatorProjection(double worldWidth) {
        this.worldWidth = worldWidth;
    }

    public PixelPoint toPoint(LatLng latLng) {
        double x = (latLng.longitude / 360.0D + 0.5D) * this.worldWidth;
        double siny = Math.sin(Math.toRadians(latLng.latitude));
        // The constant is -2π; latitude 0 gives sin 0, log(1) = 0 and y = worldWidth / 2, while y
        // is not finite at ±90 degrees.
        double y = (0.5D * Math.log((1.0D + siny) / (1.0D - siny)) / -6.283185307179586D + 0.5D) * this.worldWidth;
        return new PixelPoint(x, y);
    }
}
