package app.di;

import api.taxi.AboutPresenter;

import app.modules.AboutModule;
import app.travel.detail.AboutFragment;
import app.travel.detail.AboutFragmentInjector;

import base.PresenterDialogHelper;

/**
 * Builds the about screen's injector from its module and the app-wide component: the screen gets
 * its presenter, the REST service, the session store and the image loader.
 */
public final class AboutComponentBuilder {
    private AboutModule aboutModule;
    private AppComponent appComponent;

    public static AboutComponentBuilder builder() {
        return new AboutComponentBuilder();
    }

    public AboutComponentBuilder aboutModule(AboutModule aboutModule) {
        this.aboutModule = aboutModule;
        return this;
    }

    public AboutComponentBuilder appComponent(AppComponent appComponent) {
        this.appComponent = appComponent;
        return this;
    }

    public AboutComponentBuilder build() {
        return this;
    }

    public void inject(AboutFragment fragment) {
        PresenterDialogHelper.bindPresenter(fragment, new AboutPresenter(aboutModule.getFragment(), appComponent.getLocalStorage()));
        AboutFragmentInjector.injectApiService(fragment, appComponent.getApiService());
        AboutFragmentInjector.injectPreferences(fragment, appComponent.getLocalStorage());
        AboutFragmentInjector.injectPicasso(fragment, appComponent.getPicasso());
    }
}
