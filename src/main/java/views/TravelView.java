package views;

import base.MvpView;

/**
 * A screen showing one travel, as the view of its travel presenter.
 */
public interface TravelView extends MvpView {
}
