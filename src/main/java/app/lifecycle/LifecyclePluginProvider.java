/*
 * Factory whose createPlugin returns a new MapboxLifecyclePluginImpl as a LifecyclePlugin on every
 * call.
 */
package app.lifecycle;

import com.mapbox.maps.plugin.lifecycle.MapboxLifecyclePluginImpl;

public abstract class LifecyclePluginProvider {

    public static final LifecyclePlugin createPlugin() {
        return new MapboxLifecyclePluginImpl();
    }
}
