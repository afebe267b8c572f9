/*
 * Supplies the OkHttp Cache by passing the directory from fileProvider to
 * NetworkModule.provideCache, which caps it at 10,000,000 bytes. Each get() makes a new Cache
 * object over that directory.
 */
package app.di;

import javax.inject.Provider;
import dagger.internal.Preconditions;

import okhttp3.Cache;

import java.io.File;

public final class CacheFactory implements Provider<Cache> {
    private final NetworkModule networkModule;
    private final Provider<File> fileProvider;

    public CacheFactory(NetworkModule networkModule, Provider<File> fileProvider) {
        this.networkModule = networkModule;
        this.fileProvider = fileProvider;
    }

    /**
     * Rejects a null Cache from the module with a NullPointerException.
     */
    public static Cache provideCache(NetworkModule networkModule, File cacheDir) {
        return Preconditions.checkNotNull(
                networkModule.provideCache(cacheDir));
    }

    public static CacheFactory create(NetworkModule networkModule, Provider<File> fileProvider) {
        return new CacheFactory(networkModule, fileProvider);
    }

    @Override
    public Cache get() {
        return provideCache(networkModule, fileProvider.get());
    }
}
