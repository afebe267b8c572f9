/*
 * Combines several plugin capability interfaces into one type; its nested helpers only forward to
 * the two PluginBase default-application routines.
 */
package app.mapui;

public interface MapListenerSet extends plugin.PluginBase, plugin.SizeAwarePlugin, plugin.StyleAwarePlugin, plugin.SettingsAwarePlugin, settings.MapOptionsPlugin {

	abstract class MapListenerSetDefaults {

		public static void applyDefaults(MapListenerSet listenerSet) {
			plugin.PluginBase.Defaults.applyDefaults(listenerSet);
		}

		public static void applyDefaultsAlt(MapListenerSet listenerSet) {
			plugin.PluginBase.Defaults.applyDefaultsAlt(listenerSet);
		}
	}

}
