/*
 * Supplies the main Retrofit by passing an OkHttpClient and a Gson from their providers to
 * ApiModule.provideRetrofit. That method adds Expose-only filtering to the Gson and points at
 * App.baseUrl. The client is fetched before the Gson, and both are fetched again on every get().
 */
package app.di;

import javax.inject.Provider;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import com.google.gson.Gson;

import retrofit2.Retrofit;

public final class RetrofitFactory implements Provider<Retrofit> {
    private final ApiModule apiModule;
    private final Provider<OkHttpClient> okHttpClientProvider;
    private final Provider<Gson> gsonProvider;

    public RetrofitFactory(ApiModule apiModule, Provider<OkHttpClient> okHttpClientProvider, Provider<Gson> gsonProvider) {
        this.apiModule = apiModule;
        this.okHttpClientProvider = okHttpClientProvider;
        this.gsonProvider = gsonProvider;
    }

    public static RetrofitFactory create(ApiModule apiModule, Provider<OkHttpClient> okHttpClientProvider, Provider<Gson> gsonProvider) {
        return new RetrofitFactory(apiModule, okHttpClientProvider, gsonProvider);
    }

    /**
     * Throws a NullPointerException if the module returns null.
     */
    public static Retrofit provideRetrofit(ApiModule apiModule, OkHttpClient okHttpClient, Gson gson) {
        return Preconditions.checkNotNull(
                apiModule.provideRetrofit(okHttpClient, gson));
    }

    @Override
    public Retrofit get() {
        return provideRetrofit(apiModule, okHttpClientProvider.get(), gsonProvider.get());
    }
}
