/*
 * Contract for a controllable map layer: visibility, layer id, properties, zoom, center, offset,
 * opacity and value, plus attaching and detaching a Mapbox style manager and setting a
 * LayerPlacement listener.
 */
package app.mapui;

import com.mapbox.bindgen.Value;
import com.mapbox.geojson.Point;
import com.mapbox.maps.MapboxStyleManager;

public interface MapLayerHandle {

	void show();

	void hide();

	void setLayerId(String pLayerId);

	void setLayerProperty(int pProp, float pValue, Float pTargetLa);

	void setZoom(double pZoomLevel);

	void setCenter(Point pPoint);

	void onStop();

	void setListener(LayerPlacement pListener);

	void clear();

	void attachStyleManager(MapboxStyleManager pStyleManager);

	void detachStyleManager(MapboxStyleManager pStyleManager);

	void setOffset(int pDistance, int pSide);

	void setOpacity(float pOpacity);

	boolean isEnabled();

	void setValue(Value pValue);
}
