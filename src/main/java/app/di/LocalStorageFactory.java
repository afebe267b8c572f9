/*
 * Supplies AppPreferences built by NetworkModule.provideLocalStorage from the context that
 * contextProvider yields. Each get() constructs a new AppPreferences, so two callers get separate
 * instances.
 */
package app.di;

import javax.inject.Provider;
import dagger.internal.Preconditions;

import android.content.Context;

import preferences.AppPreferences;

public final class LocalStorageFactory implements Provider<AppPreferences> {
    private final NetworkModule networkModule;
    private final Provider<Context> contextProvider;

    public LocalStorageFactory(NetworkModule networkModule, Provider<Context> contextProvider) {
        this.networkModule = networkModule;
        this.contextProvider = contextProvider;
    }

    public static LocalStorageFactory create(NetworkModule networkModule, Provider<Context> contextProvider) {
        return new LocalStorageFactory(networkModule, contextProvider);
    }

    /**
     * A null from the module becomes a NullPointerException, so consumers can skip null checks.
     */
    public static AppPreferences provideLocalStorage(NetworkModule networkModule, Context context) {
        return Preconditions.checkNotNull(
                networkModule.provideLocalStorage(context));
    }

    @Override
    public AppPreferences get() {
        return provideLocalStorage(networkModule, contextProvider.get());
    }
}
