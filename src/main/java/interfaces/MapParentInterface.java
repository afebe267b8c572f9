package interfaces;

/**
 * What a map fragment tells the screen that hosts it. The fragments and their hosts use different
 * members, so every member does nothing unless the host overrides it.
 */
public interface MapParentInterface {
    // Called by the map fragments.
    default void onMapReady() {
    }

    default void onMapLoaded() {
    }

    default void startLoading() {
    }

    default void release() {
    }

    default void onShowLoading() {
    }

    default void onHideLoading() {
    }

    default void onRefreshMap() {
    }

    default void onMapReadyIfNeeded() {
    }

    default void onMapViewReady() {
    }

    default void onStyleReady() {
    }

    default void onAnimationStarted() {
    }

    default void onAnimationEnded() {
    }

    default void onMapUpdated() {
    }

    // Implemented by the hosts.
    default void onMapAttached() {
    }

    default void onMapAttached(boolean attached) {
    }

    default void onMapEvent() {
    }

    default void onMapDetached() {
    }

    default void onMapFailed() {
    }

    default void onMapDestroyed() {
    }

    default void onMapIdle() {
    }

    default void onMapError() {
    }

    default void onMapRefresh() {
    }

    default void onMapClicked() {
    }

    default void onMapMoved() {
    }

    default void onMapTouched() {
    }
}
