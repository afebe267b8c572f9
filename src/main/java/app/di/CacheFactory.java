package app.di;

import injection.AccountApiContract;
import injection.Preconditions;

import network.HttpCache;

import java.io.File;

/**
 * Builds the HTTP cache from the directory that fileProvider returns.
 */
public final class CacheFactory implements AccountApiContract<HttpCache> {
    private final NetworkModule networkModule;
    private final AccountApiContract<File> fileProvider;

    public CacheFactory(NetworkModule networkModule, AccountApiContract<File> fileProvider) {
        this.networkModule = networkModule;
        this.fileProvider = fileProvider;
    }

    public static HttpCache provideCache(NetworkModule networkModule, File cacheDir) {
        return Preconditions.checkNotNull(
                networkModule.provideCache(cacheDir));
    }

    public static CacheFactory create(NetworkModule networkModule, AccountApiContract<File> fileProvider) {
        return new CacheFactory(networkModule, fileProvider);
    }

    @Override
    public HttpCache get() {
        // Each call creates a new HttpCache, so several instances can point at the same directory.
        return provideCache(networkModule, fileProvider.get());
    }
}
