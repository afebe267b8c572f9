/*
 * Contract for adding and removing LocationUpdateListener instances from a registry.
 */
package app.mapui;

public interface LocationListenerRegistry {

	void addListener(LocationUpdateListener pListener);

	void removeListener(LocationUpdateListener pListener);
}
