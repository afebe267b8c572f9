// Stand-in for the Mapbox gestures library's StandardScaleGestureDetector, under the name the app uses
// (NAMES.md B3). Not served; the app never registers a scale listener, so none is made.
package I0

class ScaleDetector private constructor()
