/*
 * Supplies an OkHttpClient through NetworkModule.provideHttpClient, taking a logging interceptor,
 * a context and a Cache from their providers on every get(), in that order. The module builds a
 * new client each time, so sharing one client and its connection pool is up to whoever keeps the
 * result. The client gets the supplied cache plus timeouts of 30 seconds to connect, 20 to read
 * and 60 to write.
 */
package app.di;

import javax.inject.Provider;
import dagger.internal.Preconditions;

import okhttp3.logging.HttpLoggingInterceptor;

import android.content.Context;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public final class HttpClientFactory implements Provider<OkHttpClient> {
    private final NetworkModule networkModule;
    private final Provider<HttpLoggingInterceptor> interceptorProvider;
    private final Provider<Context> contextProvider;
    private final Provider<Cache> cacheProvider;

    public HttpClientFactory(NetworkModule networkModule,
                             Provider<HttpLoggingInterceptor> interceptorProvider,
                             Provider<Context> contextProvider,
                             Provider<Cache> cacheProvider) {
        this.networkModule = networkModule;
        this.interceptorProvider = interceptorProvider;
        this.contextProvider = contextProvider;
        this.cacheProvider = cacheProvider;
    }

    public static HttpClientFactory create(NetworkModule networkModule,
                                           Provider<HttpLoggingInterceptor> interceptorProvider,
                                           Provider<Context> contextProvider,
                                           Provider<Cache> cacheProvider) {
        return new HttpClientFactory(networkModule, interceptorProvider, contextProvider, cacheProvider);
    }

    /**
     * The module's result is checked, and a null one raises a NullPointerException.
     */
    public static OkHttpClient provideHttpClient(NetworkModule networkModule,
                                               HttpLoggingInterceptor loggingInterceptor,
                                               Context context,
                                               Cache httpCache) {
        return Preconditions.checkNotNull(
                networkModule.provideHttpClient(loggingInterceptor, context, httpCache));
    }

    @Override
    public OkHttpClient get() {
        return provideHttpClient(networkModule,
                interceptorProvider.get(),
                contextProvider.get(),
                cacheProvider.get());
    }
}
