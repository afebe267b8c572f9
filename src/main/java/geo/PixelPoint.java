package geo;

import com.google.maps.android.geometry.Point;

/**
 * A point in the projection's coordinate space.
 */
public class PixelPoint extends Point {

	/**
	 * Coordinates are in the units of the projection's worldWidth, not clamped.
	 */
	public PixelPoint(double x, double y) {
		super(x, y);
	}
}
