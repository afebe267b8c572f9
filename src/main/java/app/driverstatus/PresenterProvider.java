package app.driverstatus;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import preferences.AppPreferences;

import presenter.Presenter;

public final class PresenterProvider implements Provider {
    private final PresenterModule module;

    /**
     * Despite its name, this supplies AppPreferences, which get() casts before the presenter is
     * built.
     */
    private final Provider fragmentProvider;

    public PresenterProvider(PresenterModule module,
                             Provider fragmentProvider) {
        this.module = module;
        this.fragmentProvider = fragmentProvider;
    }

    @Override
    public Presenter get() {
        return providePresenterFor(module, (AppPreferences) fragmentProvider.get());
    }

    public static PresenterProvider create(
            PresenterModule module, Provider fragmentProvider) {
        return new PresenterProvider(module, fragmentProvider);
    }

    /**
     * The parameter named fragment holds the preferences, not a fragment.
     */
    public static Presenter providePresenterFor(PresenterModule instance,
                                                AppPreferences fragment) {
        return (Presenter) Preconditions.checkNotNullFromProvides(instance.providePresenter(fragment));
    }
}
