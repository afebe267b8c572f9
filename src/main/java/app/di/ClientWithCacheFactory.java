package app.di;

import injection.AccountApiContract;
import injection.Preconditions;

import logging.LoggingInterceptor;

import android.content.Context;

import network.HttpCache;
import network.HttpClient;

/**
 * Second HttpClient binding, built by provideClientWithCache. Its configuration matches what
 * HttpClientFactory produces.
 */
public final class ClientWithCacheFactory implements AccountApiContract<HttpClient> {
    private final NetworkModule networkModule;
    private final AccountApiContract<LoggingInterceptor> interceptorProvider;
    private final AccountApiContract<Context> contextProvider;
    private final AccountApiContract<HttpCache> cacheProvider;

    public ClientWithCacheFactory(NetworkModule networkModule,
                                  AccountApiContract<LoggingInterceptor> interceptorProvider,
                                  AccountApiContract<Context> contextProvider,
                                  AccountApiContract<HttpCache> cacheProvider) {
        this.networkModule = networkModule;
        this.interceptorProvider = interceptorProvider;
        this.contextProvider = contextProvider;
        this.cacheProvider = cacheProvider;
    }

    public static ClientWithCacheFactory create(NetworkModule networkModule,
                                                AccountApiContract<LoggingInterceptor> interceptorProvider,
                                                AccountApiContract<Context> contextProvider,
                                                AccountApiContract<HttpCache> cacheProvider) {
        return new ClientWithCacheFactory(networkModule, interceptorProvider, contextProvider, cacheProvider);
    }

    /**
     * Static path for callers that already have the interceptor, context and cache.
     */
    public static HttpClient provideClientWithCache(NetworkModule networkModule,
                                                    LoggingInterceptor loggingInterceptor,
                                                    Context context,
                                                    HttpCache httpCache) {
        return Preconditions.checkNotNull(
                networkModule.provideClientWithCache(loggingInterceptor, context, httpCache));
    }

    @Override
    public HttpClient get() {
        // All providers are queried on every get(). No instance is reused between calls, so two
        // calls give two separate clients.
        return provideClientWithCache(networkModule,
                interceptorProvider.get(),
                contextProvider.get(),
                cacheProvider.get());
    }
}
