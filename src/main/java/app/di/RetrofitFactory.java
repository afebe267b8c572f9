package app.di;

import injection.AccountApiContract;
import injection.Preconditions;

import network.HttpClient;

import com.google.gson.Gson;

import rest.Retrofit;

/**
 * Builds the primary Retrofit from an HttpClient provider and a Gson provider.
 */
public final class RetrofitFactory implements AccountApiContract<Retrofit> {
    private final ApiModule apiModule;
    private final AccountApiContract<HttpClient> okHttpClientProvider;
    private final AccountApiContract<Gson> gsonProvider;

    public RetrofitFactory(ApiModule apiModule, AccountApiContract<HttpClient> okHttpClientProvider, AccountApiContract<Gson> gsonProvider) {
        this.apiModule = apiModule;
        this.okHttpClientProvider = okHttpClientProvider;
        this.gsonProvider = gsonProvider;
    }

    public static RetrofitFactory create(ApiModule apiModule, AccountApiContract<HttpClient> okHttpClientProvider, AccountApiContract<Gson> gsonProvider) {
        return new RetrofitFactory(apiModule, okHttpClientProvider, gsonProvider);
    }

    public static Retrofit provideRetrofit(ApiModule apiModule, HttpClient okHttpClient, Gson gson) {
        return Preconditions.checkNotNull(
                apiModule.provideRetrofit(okHttpClient, gson));
    }

    @Override
    public Retrofit get() {
        // The client is resolved before Gson. Both providers are called again on every get(), so
        // each Retrofit gets freshly provided dependencies.
        return provideRetrofit(apiModule, okHttpClientProvider.get(), gsonProvider.get());
    }
}
