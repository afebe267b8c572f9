package app.listener;

import I0.ScaleDetector;

/**
 * Scale gestures on a Mapbox map (the SDK's scale listener role).
 */
public interface MapInteractionListener {
    void onScale(ScaleDetector detector);

    boolean onScaleBegin(ScaleDetector detector);

    void onScaleEnd(ScaleDetector detector);
}
