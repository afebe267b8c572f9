/*
 * Supplies the HTTP cache directory, the okhttp_cache subfolder of the context's cache directory,
 * taking the context from contextProvider on every get(). The File is only a path, and the
 * directory is not created here.
 */
package app.di;

import javax.inject.Provider;
import dagger.internal.Preconditions;

import android.content.Context;

import java.io.File;

public final class CacheDirFactory implements Provider<File> {
    private final NetworkModule networkModule;
    private final Provider<Context> contextProvider;
    public CacheDirFactory(NetworkModule networkModule, Provider<Context> contextProvider) {
        this.networkModule = networkModule;
        this.contextProvider = contextProvider;
    }

    /**
     * A null result from the module causes a NullPointerException instead of being returned.
     */
    public static File provideCacheDir(NetworkModule networkModule, Context context) {
        return Preconditions.checkNotNull(
                networkModule.provideCacheDir(context));
    }

    public static CacheDirFactory create(NetworkModule networkModule, Provider<Context> contextProvider) {
        return new CacheDirFactory(networkModule, contextProvider);
    }

    @Override
    public File get() {
        return provideCacheDir(networkModule, contextProvider.get());

    }
}
