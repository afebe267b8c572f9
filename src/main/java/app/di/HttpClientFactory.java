package app.di;

import injection.AccountApiContract;
import injection.Preconditions;

import logging.LoggingInterceptor;

import android.content.Context;

import network.HttpCache;
import network.HttpClient;

/**
 * Builds the main HttpClient through NetworkModule.provideHttpClient, taking the interceptor,
 * context and cache from providers.
 */
public final class HttpClientFactory implements AccountApiContract<HttpClient> {
    private final NetworkModule networkModule;
    private final AccountApiContract<LoggingInterceptor> interceptorProvider;
    private final AccountApiContract<Context> contextProvider;
    private final AccountApiContract<HttpCache> cacheProvider;

    public HttpClientFactory(NetworkModule networkModule,
                             AccountApiContract<LoggingInterceptor> interceptorProvider,
                             AccountApiContract<Context> contextProvider,
                             AccountApiContract<HttpCache> cacheProvider) {
        this.networkModule = networkModule;
        this.interceptorProvider = interceptorProvider;
        this.contextProvider = contextProvider;
        this.cacheProvider = cacheProvider;
    }

    public static HttpClientFactory create(NetworkModule networkModule,
                                           AccountApiContract<LoggingInterceptor> interceptorProvider,
                                           AccountApiContract<Context> contextProvider,
                                           AccountApiContract<HttpCache> cacheProvider) {
        return new HttpClientFactory(networkModule, interceptorProvider, contextProvider, cacheProvider);
    }

    /**
     * Static entry for callers that already hold every dependency. It bypasses the providers.
     */
    public static HttpClient provideHttpClient(NetworkModule networkModule,
                                               LoggingInterceptor loggingInterceptor,
                                               Context context,
                                               HttpCache httpCache) {
        return Preconditions.checkNotNull(
                networkModule.provideHttpClient(loggingInterceptor, context, httpCache));
    }

    @Override
    public HttpClient get() {
        // Arguments resolve left to right on every call, so each get() asks all three providers
        // again. With CacheFactory behind cacheProvider, every client gets a new HttpCache.
        return provideHttpClient(networkModule,
                interceptorProvider.get(),
                contextProvider.get(),
                cacheProvider.get());
    }
}
