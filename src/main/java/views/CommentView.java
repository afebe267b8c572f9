package views;

import base.MvpView;

/**
 * The rating screen as its presenter sees it.
 */
public interface CommentView extends MvpView {
}
