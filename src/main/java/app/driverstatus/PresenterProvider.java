package app.driverstatus;

import preferences.AppPreferences;

import presenter.Presenter;

public final class PresenterProvider implements D3.c_2 {
    private final PresenterModule module;

    /**
     * Despite its name, this supplies AppPreferences, which get() casts before the presenter is
     * built.
     */
    private final D3.c_2 fragmentProvider;

    public PresenterProvider(PresenterModule module,
                             D3.c_2 fragmentProvider) {
        this.module = module;
        this.fragmentProvider = fragmentProvider;
    }

    @Override
    public Presenter get() {
        return providePresenterFor(module, (AppPreferences) fragmentProvider.get());
    }

    public static PresenterProvider create(
            PresenterModule module, D3.c_2 fragmentProvider) {
        return new PresenterProvider(module, fragmentProvider);
    }

    /**
     * The parameter named fragment holds the preferences, not a fragment.
     */
    public static Presenter providePresenterFor(PresenterModule instance,
                                                AppPreferences fragment) {
        return (Presenter) D3.b_2.d(instance.providePresenter(fragment));
    }
}
