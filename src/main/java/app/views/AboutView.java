package app.views;

import base.MvpView;

import ir.lorrilix.driver.models.AboutModel;

import ui.list.SocialMediaListener;

/**
 * The about screen as its presenter sees it.
 */
public interface AboutView extends MvpView, SocialMediaListener {
    void showAbout(AboutModel about);

    void onAboutFailed();
}
