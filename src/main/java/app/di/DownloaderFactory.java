package app.di;

import injection.AccountApiContract;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import com.squareup.picasso.OkHttp3Downloader;

/**
 * Wraps whichever HttpClient okHttpClientProvider yields in an OkHttp3Downloader.
 */
public final class DownloaderFactory implements AccountApiContract<OkHttp3Downloader> {
    private final PicassoModule picassoModule;
    private final AccountApiContract<OkHttpClient> okHttpClientProvider;

    public DownloaderFactory(PicassoModule picassoModule, AccountApiContract<OkHttpClient> okHttpClientProvider) {
        this.picassoModule = picassoModule;
        this.okHttpClientProvider = okHttpClientProvider;
    }

    public static DownloaderFactory create(PicassoModule picassoModule, AccountApiContract<OkHttpClient> okHttpClientProvider) {
        return new DownloaderFactory(picassoModule, okHttpClientProvider);
    }

    public static OkHttp3Downloader provideDownloader(PicassoModule picassoModule, OkHttpClient okHttpClient) {
        return Preconditions.checkNotNull(
                picassoModule.createDownloader(okHttpClient));
    }

    @Override
    public OkHttp3Downloader get() {
        // Each call creates a new downloader, plus whatever the provider builds for it.
        return provideDownloader(picassoModule, okHttpClientProvider.get());
    }
}
