package app.di;

import injection.AccountApiContract;
import injection.Preconditions;

import network.HttpClient;

import com.squareup.picasso.OkHttp3Downloader;

/**
 * Wraps whichever HttpClient okHttpClientProvider yields in an OkHttp3Downloader.
 */
public final class DownloaderFactory implements AccountApiContract<OkHttp3Downloader> {
    private final PicassoModule picassoModule;
    private final AccountApiContract<HttpClient> okHttpClientProvider;

    public DownloaderFactory(PicassoModule picassoModule, AccountApiContract<HttpClient> okHttpClientProvider) {
        this.picassoModule = picassoModule;
        this.okHttpClientProvider = okHttpClientProvider;
    }

    public static DownloaderFactory create(PicassoModule picassoModule, AccountApiContract<HttpClient> okHttpClientProvider) {
        return new DownloaderFactory(picassoModule, okHttpClientProvider);
    }

    public static OkHttp3Downloader provideDownloader(PicassoModule picassoModule, HttpClient okHttpClient) {
        return Preconditions.checkNotNull(
                picassoModule.createDownloader(okHttpClient));
    }

    @Override
    public OkHttp3Downloader get() {
        // Each call creates a new downloader, plus whatever the provider builds for it.
        return provideDownloader(picassoModule, okHttpClientProvider.get());
    }
}
