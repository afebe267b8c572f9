/*
 * Creates every network and image object in the constructor as a chain of providers, each wrapped
 * so its factory runs at most once; the getters then hand out those same instances. The order of
 * the constructor steps matters because each provider is made from the ones above it. The cache
 * needs the cache directory; both HTTP clients need the logging interceptor, the context and the
 * cache; each Retrofit needs the REST client.
 */
package app.di;

import android.content.Context;

import api.ApiService;

import com.google.gson.Gson;
import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import ir.lorrilix.driver.application.App;

import java.io.File;

import okhttp3.logging.HttpLoggingInterceptor;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import preferences.AppPreferences;

import retrofit2.Retrofit;

/**
 * The app-wide component, wired by hand from the app/di factories. Every binding is a single
 * instance (DoubleCheck): one cache, one client per binding, one Retrofit and service per server,
 * one Picasso. Built once by App.onCreate, after the server addresses are set.
 */
public final class DaggerAppComponent implements AppComponent {
    private final Context context;
    private final Provider<OkHttpClient> httpClientProvider;
    private final Provider<Picasso> picassoProvider;
    private final Provider<ApiService> apiServiceProvider;
    private final Provider<ApiService> driverApiProvider;

    public static AppComponent create(Context context) {
        return new DaggerAppComponent(new AppContextHolder(context), new NetworkModule(), new ApiModule(), new PicassoModule());
    }

    private DaggerAppComponent(AppContextHolder contextHolder, NetworkModule networkModule, ApiModule apiModule, PicassoModule picassoModule) {
        Provider<Context> contextProvider = single(ContextFactory.create(contextHolder));
        // The context is read once here so getLocalStorage can use it directly.
        context = contextProvider.get();
        Provider<File> cacheDirProvider = single(CacheDirFactory.create(networkModule, contextProvider));
        Provider<Cache> cacheProvider = single(CacheFactory.create(networkModule, cacheDirProvider));
        Provider<HttpLoggingInterceptor> loggingProvider = single(LoggingInterceptorFactory.create(networkModule));
        httpClientProvider = single(HttpClientFactory.create(networkModule, loggingProvider, contextProvider, cacheProvider));
        // This second client shares the interceptor and cache but is used only by the Picasso
        // downloader below.
        Provider<OkHttpClient> imageClientProvider = single(ClientWithCacheFactory.create(networkModule, loggingProvider, contextProvider, cacheProvider));
        Provider<Gson> gsonProvider = single(GsonFactory.create(apiModule));
        Provider<Retrofit> retrofitProvider = single(RetrofitFactory.create(apiModule, httpClientProvider, gsonProvider));
        apiServiceProvider = single(ApiFactory.create(apiModule, retrofitProvider));
        // Unlike the primary Retrofit, this one is built without the Gson provider. getDriverApi
        // returns the service made from it.
        Provider<Retrofit> secondaryRetrofitProvider = single(SecondaryRetrofitFactory.create(apiModule, httpClientProvider));
        driverApiProvider = single(BackupApiFactory.create(apiModule, secondaryRetrofitProvider));
        Provider<OkHttp3Downloader> downloaderProvider = single(DownloaderFactory.create(picassoModule, imageClientProvider));
        picassoProvider = single(PicassoFactory.create(picassoModule, contextProvider, downloaderProvider));
    }

    /**
     * DoubleCheck keeps the first object the factory returns, so later get calls yield that same
     * object; the returned lambda just delegates to it.
     */
    private static <T> Provider<T> single(Provider<T> factory) {
        javax.inject.Provider<T> provider = DoubleCheck.provider(factory);
        return provider::get;
    }

    @Override
    public OkHttpClient getOkHttpClient() {
        return httpClientProvider.get();
    }

    @Override
    public Picasso getPicasso() {
        return picassoProvider.get();
    }

    @Override
    public ApiService getApiService() {
        return apiServiceProvider.get();
    }

    /**
     * The app's one session store, the same object as App.getPreferences(): the login writes it
     * and every screen reads it.
     */
    @Override
    public AppPreferences getLocalStorage() {
        // Looked up through the app on every call instead of being cached by this component.
        return App.get(context).getPreferences();
    }

    @Override
    public ApiService getDriverApi() {
        return driverApiProvider.get();
    }
}
