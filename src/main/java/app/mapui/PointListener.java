/*
 * Callback contract that receives a changed geojson Point.
 */
package app.mapui;

import com.mapbox.geojson.Point;

public interface PointListener {

	void onPointChanged(Point pPoint);
}
