package modules;

import app.travel.detail.NearbyTaxisFragment;

/**
 * The wallet transaction screen's module: it only carries the screen.
 */
public class NearbyTaxisModule {
    private final NearbyTaxisFragment fragment;

    public NearbyTaxisModule(NearbyTaxisFragment fragment) {
        this.fragment = fragment;
    }
}
