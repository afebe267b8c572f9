/*
 * Supplies the comment API to the Dagger graph. get() reads the preferences from the injected
 * provider on each call and passes them, with the module, to provideApi. provideApi asks the
 * module for the API and throws if the module returns null. create() is the factory the component
 * uses.
 */
package app.comment;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import preferences.AppPreferences;
import contracts.CommentApi;

public final class ApiProvider implements Provider<CommentApi> {
    private final CommentFragmentModule module;

    private final Provider<AppPreferences> preferencesProvider;

    public ApiProvider(CommentFragmentModule module, Provider<AppPreferences> preferencesProvider) {
        this.module = module;
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public CommentApi get() {
        return provideApi(module, preferencesProvider.get());
    }

    public static ApiProvider create(CommentFragmentModule module, Provider<AppPreferences> preferencesProvider) {
        return new ApiProvider(module, preferencesProvider);
    }

    public static CommentApi provideApi(CommentFragmentModule module, AppPreferences localStorage) {
        return Preconditions.checkNotNullFromProvides(module.provideCommentApi(localStorage));
    }
}
