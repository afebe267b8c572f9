/*
 * Supplies a Picasso downloader that fetches images over the OkHttpClient taken from
 * okHttpClientProvider, so image requests share that client's cache, timeouts and interceptors. A
 * new downloader is made on each get().
 */
package app.di;

import javax.inject.Provider;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import com.squareup.picasso.OkHttp3Downloader;

public final class DownloaderFactory implements Provider<OkHttp3Downloader> {
    private final PicassoModule picassoModule;
    private final Provider<OkHttpClient> okHttpClientProvider;

    public DownloaderFactory(PicassoModule picassoModule, Provider<OkHttpClient> okHttpClientProvider) {
        this.picassoModule = picassoModule;
        this.okHttpClientProvider = okHttpClientProvider;
    }

    public static DownloaderFactory create(PicassoModule picassoModule, Provider<OkHttpClient> okHttpClientProvider) {
        return new DownloaderFactory(picassoModule, okHttpClientProvider);
    }

    /**
     * PicassoModule.createDownloader wraps the client as it is, and a null result ends in a
     * NullPointerException.
     */
    public static OkHttp3Downloader provideDownloader(PicassoModule picassoModule, OkHttpClient okHttpClient) {
        return Preconditions.checkNotNull(
                picassoModule.createDownloader(okHttpClient));
    }

    @Override
    public OkHttp3Downloader get() {
        return provideDownloader(picassoModule, okHttpClientProvider.get());
    }
}
