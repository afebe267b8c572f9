/*
 * Supplies Picasso by passing the context from contextProvider and the downloader from
 * downloaderProvider to PicassoModule.providePicasso. Both providers are called on each get(),
 * context first. A new Picasso is built every time, so instances do not share a memory cache.
 */
package app.di;

import javax.inject.Provider;
import dagger.internal.Preconditions;

import android.content.Context;

import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

public final class PicassoFactory implements Provider<Picasso> {
    private final PicassoModule picassoModule;
    private final Provider<Context> contextProvider;
    private final Provider<OkHttp3Downloader> downloaderProvider;

    public PicassoFactory(PicassoModule picassoModule,
                          Provider<Context> contextProvider,
                          Provider<OkHttp3Downloader> downloaderProvider) {
        this.picassoModule = picassoModule;
        this.contextProvider = contextProvider;
        this.downloaderProvider = downloaderProvider;
    }

    public static PicassoFactory create(PicassoModule picassoModule,
                                        Provider<Context> contextProvider,
                                        Provider<OkHttp3Downloader> downloaderProvider) {
        return new PicassoFactory(picassoModule, contextProvider, downloaderProvider);
    }

    /**
     * A null Picasso from the module raises a NullPointerException instead of being returned.
     */
    public static Picasso providePicasso(PicassoModule picassoModule,
                                         Context context,
                                         OkHttp3Downloader downloader) {
        return Preconditions.checkNotNull(
                picassoModule.providePicasso(context, downloader));
    }

    @Override
    public Picasso get() {
        return providePicasso(picassoModule, contextProvider.get(), downloaderProvider.get());
    }
}
