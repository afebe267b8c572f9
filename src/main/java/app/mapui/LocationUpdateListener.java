/*
 * Callback contract for location errors, accuracy-radius and bearing value arrays, and route
 * points, the last three each carrying an optional MapEvent callback. The nested helper class
 * emulates default arguments for two of these methods.
 */
package app.mapui;

import com.mapbox.common.location.LocationError;
import com.mapbox.geojson.Point;

import callback.MapEvent;

public interface LocationUpdateListener {

	void onLocationError(LocationError pError);

	void onHorizontalAccuracyRadiusUpdated(double[] pValues, MapEvent pCallback);

	void onBearingUpdated(double[] pValues, MapEvent pCallback);

	void onRouteUpdated(Point[] pLocations, MapEvent pCallback);

	abstract class LocationUpdateListenerDefaults {

		/**
		 * Any non-null superCall is rejected with UnsupportedOperationException; otherwise bit 0x2
		 * of mask replaces callback with null before delegating. Example: mask 2 calls
		 * onBearingUpdated(values, null), while mask 0 passes callback through unchanged.
		 */
		public static void onBearingUpdatedDefaults(LocationUpdateListener listener, double[] values, MapEvent callback, int mask, Object superCall) {
			if (superCall != null) throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onBearingUpdated");
			if ((mask & 0x00000002) != 0) {
                callback = null;
			}
            listener.onBearingUpdated(values, callback);
		}

		/**
		 * Same superCall and mask handling as the bearing helper, delegating to
		 * onHorizontalAccuracyRadiusUpdated.
		 */
		public static void onHorizontalAccuracyRadiusUpdatedDefaults(LocationUpdateListener listener, double[] values, MapEvent callback, int mask, Object superCall) {
			if (superCall != null) throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onHorizontalAccuracyRadiusUpdated");
			if ((mask & 0x00000002) != 0) {
                callback = null;
			}
            listener.onHorizontalAccuracyRadiusUpdated(values, callback);
		}
	}

}
