package modules;

import app.travel.detail.ChangePasswordFragment;

/**
 * The change-password screen's module: it only carries the screen.
 */
public class ChangePasswordModule {
    private final ChangePasswordFragment fragment;

    public ChangePasswordModule(ChangePasswordFragment fragment) {
        this.fragment = fragment;
    }

    public ChangePasswordFragment getFragment() {
        return fragment;
    }
}
