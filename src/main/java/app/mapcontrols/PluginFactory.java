/*
 * Builds a named map plugin and hands it a callback for view events.
 */
package app.mapcontrols;

public interface PluginFactory {

    MapPlugin createPlugin(String pluginName, ViewCallback listener);
}
