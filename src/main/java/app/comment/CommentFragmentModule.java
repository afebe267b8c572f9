/*
 * Creates the comment API for the component: each call builds a new CommentPresenter from the
 * stored fragment view and the given preferences.
 */
package app.comment;

import api.taxi.CommentPresenter;
import preferences.AppPreferences;
import contracts.CommentApi;
import views.CommentView;

public class CommentFragmentModule {
    private final CommentView fragment;

    public CommentFragmentModule(CommentFragment fragment) {
        this.fragment = fragment;
    }

    CommentApi provideCommentApi(AppPreferences localStorage) {
        return new CommentPresenter(fragment, localStorage);
    }
}
