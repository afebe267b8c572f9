// Stand-in for the Mapbox Maps SDK's LocationPuck2D (the default 2D puck), under the name the app uses
// (NAMES.md B3). Not served.
package f1

class PluginOptions
