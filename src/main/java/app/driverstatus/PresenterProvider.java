/*
 * Adapts PresenterModule to a Provider of Presenter. Each get fetches preferences from the given
 * provider and asks the module for a presenter. FragmentComponent wraps it in DoubleCheck, so that
 * it is used once per component.
 */
package app.driverstatus;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import preferences.AppPreferences;

import presenter.Presenter;

public final class PresenterProvider implements Provider<Presenter> {
    private final PresenterModule module;

    private final Provider<AppPreferences> preferencesProvider;

    public PresenterProvider(PresenterModule module,
                             Provider<AppPreferences> preferencesProvider) {
        this.module = module;
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public Presenter get() {
        // On its own, each call builds a new presenter; caching comes from the DoubleCheck
        // wrapper.
        return providePresenterFor(module, preferencesProvider.get());
    }

    public static PresenterProvider create(
            PresenterModule module, Provider<AppPreferences> preferencesProvider) {
        return new PresenterProvider(module, preferencesProvider);
    }

    public static Presenter providePresenterFor(PresenterModule instance,
                                                AppPreferences preferences) {
        // A null from providePresenter throws here instead of being injected.
        return Preconditions.checkNotNullFromProvides(instance.providePresenter(preferences));
    }
}
