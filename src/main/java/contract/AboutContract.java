package contract;

import base.Presenter;

/**
 * The about screen's presenter.
 */
public interface AboutContract extends Presenter {
    void loadAbout();
}
