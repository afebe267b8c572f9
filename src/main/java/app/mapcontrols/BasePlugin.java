/*
 * Declares a map plugin that also takes on the plugin extension and capability roles, and builds
 * its own view inside a container.
 */
package app.mapcontrols;

import com.mapbox.maps.plugin.InvalidPluginConfigurationException;

import app.plugin.PluginCapability;

public interface BasePlugin extends app.plugin.Plugin, app.plugin.PluginExtension, PluginCapability {

    // Static holder for the inherited default method, delegating to Plugin's implementation.
    abstract class DefaultImpls {
        public static void attach(BasePlugin basePlugin) {
            app.plugin.Plugin.DefaultImpls.attach(basePlugin);
        }
    }

    /**
     * Gets the container and the map delegate and returns the callback for later view events; a
     * bad configuration can be rejected by throwing.
     */
    ViewCallback createView(ViewContainer composeView, MapViewDelegate mapView) throws InvalidPluginConfigurationException;
}
