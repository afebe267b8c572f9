/*
 * Supplies the HTTP logging interceptor from NetworkModule, set to BODY level with a sink that
 * drops every message. Each get() creates a new interceptor.
 */
package app.di;

import javax.inject.Provider;
import dagger.internal.Preconditions;

import okhttp3.logging.HttpLoggingInterceptor;

public final class LoggingInterceptorFactory implements Provider<HttpLoggingInterceptor> {
    private final NetworkModule networkModule;

    public LoggingInterceptorFactory(NetworkModule networkModule) {
        this.networkModule = networkModule;
    }

    public static LoggingInterceptorFactory create(NetworkModule networkModule) {
        return new LoggingInterceptorFactory(networkModule);
    }

    /**
     * Throws a NullPointerException if the module ever returns null.
     */
    public static HttpLoggingInterceptor provideLoggingInterceptor(NetworkModule networkModule) {
        return Preconditions.checkNotNull(
                networkModule.provideLoggingInterceptor());
    }

    @Override
    public HttpLoggingInterceptor get() {
        return provideLoggingInterceptor(networkModule);
    }
}
