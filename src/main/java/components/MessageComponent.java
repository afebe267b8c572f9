/*
 * Wires the message fragment. A Builder takes a MessageModule and the AppComponent. inject binds a
 * presenter that the module makes from the AppComponent's preferences, then gives the fragment the
 * API service, the Picasso image loader and the preferences from the same AppComponent. The
 * Builder demands both parts, so every component it builds can inject.
 */
package components;

import app.di.AppComponent;
import app.travel.detail.MessageFragment;
import app.travel.detail.MessageFragmentBindings;

import base.PresenterDialogHelper;

import dagger.internal.Preconditions;

import modules.MessageModule;

/**
 * Injects the message box: its presenter and the app-wide service, image loader and preferences.
 */
public final class MessageComponent {
    private final MessageModule messageModule;
    private final AppComponent appComponent;

    /**
     * Private: only Builder.build calls it, after checking that both arguments are set.
     */
    private MessageComponent(MessageModule messageModule, AppComponent appComponent) {
        this.messageModule = messageModule;
        this.appComponent = appComponent;
    }

    public static Builder builder() {
        return new Builder();
    }

    public void inject(MessageFragment fragment) {
        // The preferences go out twice, to the presenter here and to the fragment below, each
        // through its own getLocalStorage call and with no null check.
        PresenterDialogHelper.bindPresenter(fragment, messageModule.providePresenter(appComponent.getLocalStorage()));
        MessageFragmentBindings.setApiService(fragment, appComponent.getApiService());
        MessageFragmentBindings.setPicasso(fragment, appComponent.getPicasso());
        MessageFragmentBindings.setPreferences(fragment, appComponent.getLocalStorage());
    }

    public static final class Builder {
        private MessageModule messageModule;
        private AppComponent appComponent;

        private Builder() {
        }

        public Builder messageModule(MessageModule messageModule) {
            this.messageModule = Preconditions.checkNotNull(messageModule);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public MessageComponent build() {
            Preconditions.checkBuilderRequirement(messageModule, MessageModule.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new MessageComponent(messageModule, appComponent);
        }
    }
}
