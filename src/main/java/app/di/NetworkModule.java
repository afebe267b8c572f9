/*
 * Builds the HTTP pieces that the factories request: a disk cache and its directory, a logging
 * interceptor, OkHttp clients and AppPreferences. provideCacheDir feeds provideCache, and the
 * cache and interceptor are then passed into the client builders. Each method creates a new object
 * on each call.
 */
package app.di;

import okhttp3.logging.HttpLoggingInterceptor;

import android.content.Context;

import ir.lorrilix.driver.utils.HeaderInterceptor;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import preferences.AppPreferences;

public class NetworkModule {

    public Cache provideCache(File cacheDir) {
        // 10 * 1000 * 1000 is 10,000,000 bytes, the most this cache holds on disk before OkHttp
        // evicts entries.
        return new Cache(cacheDir, 10 * 1000 * 1000);
    }

    public File provideCacheDir(Context context) {
        return new File(context.getCacheDir(), "okhttp_cache");
    }

    public OkHttpClient provideHttpClient(HttpLoggingInterceptor loggingInterceptor,
                                        Context context,
                                        Cache httpCache) {
        // HeaderInterceptor is an application interceptor and runs once per call, even on cache
        // hits. The logging interceptor is a network interceptor and sees only requests that reach
        // the network.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(new HeaderInterceptor())
                .addNetworkInterceptor(loggingInterceptor)
                .cache(httpCache);
        return builder.build();
    }

    public HttpLoggingInterceptor provideLoggingInterceptor() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(NetworkModule::logMessage);
        // BODY asks for request and response headers and bodies to be passed to the logger.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        return interceptor;
    }

    // Log output is discarded.
    private static void logMessage(String message) {
    }

    /**
     * Configured the same way as provideHttpClient; only the caller decides which cache is passed
     * in.
     */
    public OkHttpClient provideClientWithCache(HttpLoggingInterceptor loggingInterceptor, Context context, Cache cache) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(new HeaderInterceptor())
                .addNetworkInterceptor(loggingInterceptor)
                .cache(cache);

        return builder.build();
    }

    public AppPreferences provideLocalStorage(Context context) {
        return new AppPreferences(context);
    }
}
