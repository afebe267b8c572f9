package model;

import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor;

/**
 * A marker the app puts on a map: its tag (also the id of its icon image), its position, and the
 * map's own marker object once placed (a Mapbox point annotation or a Google marker).
 */
public class MapMarker {
    public String tag;
    public double latitude;
    public double longitude;
    public IconAnchor anchor = IconAnchor.BOTTOM;
    /**
     * The map's marker object; the same object as getAnnotation().
     */
    public Object nativeMarker;

    public MapMarker(String tag, double latitude, double longitude) {
        this.tag = tag;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public Object getAnnotation() {
        return nativeMarker;
    }

    public void setAnnotation(Object annotation) {
        nativeMarker = annotation;
    }
}
