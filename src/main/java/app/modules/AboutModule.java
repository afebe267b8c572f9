package app.modules;

import app.travel.detail.AboutFragment;

/**
 * The about screen's module: it only carries the screen.
 */
public class AboutModule {
    private final AboutFragment fragment;

    public AboutModule(AboutFragment fragment) {
        this.fragment = fragment;
    }

    public AboutFragment getFragment() {
        return fragment;
    }
}
