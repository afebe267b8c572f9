/*
 * Supplies an OkHttpClient by gathering a logging interceptor, a context and a Cache from their
 * providers and passing them to NetworkModule.provideClientWithCache. On every get() the providers
 * are asked in argument order: interceptor first, then context, then cache. A new client is built
 * each time unless the caller keeps one. That client uses the given cache and timeouts of 30
 * seconds to connect, 20 to read and 60 to write. It runs a header interceptor as an application
 * interceptor and the logging one as a network interceptor.
 */
package app.di;

import javax.inject.Provider;
import dagger.internal.Preconditions;

import okhttp3.logging.HttpLoggingInterceptor;

import android.content.Context;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public final class ClientWithCacheFactory implements Provider<OkHttpClient> {
    private final NetworkModule networkModule;
    private final Provider<HttpLoggingInterceptor> interceptorProvider;
    private final Provider<Context> contextProvider;
    private final Provider<Cache> cacheProvider;

    public ClientWithCacheFactory(NetworkModule networkModule,
                                  Provider<HttpLoggingInterceptor> interceptorProvider,
                                  Provider<Context> contextProvider,
                                  Provider<Cache> cacheProvider) {
        this.networkModule = networkModule;
        this.interceptorProvider = interceptorProvider;
        this.contextProvider = contextProvider;
        this.cacheProvider = cacheProvider;
    }

    public static ClientWithCacheFactory create(NetworkModule networkModule,
                                                Provider<HttpLoggingInterceptor> interceptorProvider,
                                                Provider<Context> contextProvider,
                                                Provider<Cache> cacheProvider) {
        return new ClientWithCacheFactory(networkModule, interceptorProvider, contextProvider, cacheProvider);
    }

    /**
     * Throws a NullPointerException rather than returning a null client.
     */
    public static OkHttpClient provideClientWithCache(NetworkModule networkModule,
                                                    HttpLoggingInterceptor loggingInterceptor,
                                                    Context context,
                                                    Cache httpCache) {
        return Preconditions.checkNotNull(
                networkModule.provideClientWithCache(loggingInterceptor, context, httpCache));
    }

    @Override
    public OkHttpClient get() {
        return provideClientWithCache(networkModule,
                interceptorProvider.get(),
                contextProvider.get(),
                cacheProvider.get());
    }
}
