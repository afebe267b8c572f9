/*
 * Supplies the Retrofit for App.secondaryBaseUrl, built by ApiModule.provideSecondaryRetrofit over
 * the OkHttpClient that okHttpClientProvider returns. It takes no Gson, so its converter lacks the
 * DateTime adapter the main Retrofit has. A new Retrofit is built on each get().
 */
package app.di;

import javax.inject.Provider;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class SecondaryRetrofitFactory implements Provider<Retrofit> {
    private final ApiModule apiModule;
    private final Provider<OkHttpClient> okHttpClientProvider;

    public SecondaryRetrofitFactory(ApiModule apiModule, Provider<OkHttpClient> okHttpClientProvider) {
        this.apiModule = apiModule;
        this.okHttpClientProvider = okHttpClientProvider;
    }

    public static SecondaryRetrofitFactory create(ApiModule apiModule, Provider<OkHttpClient> okHttpClientProvider) {
        return new SecondaryRetrofitFactory(apiModule, okHttpClientProvider);
    }

    /**
     * A null result from the module raises a NullPointerException.
     */
    public static Retrofit provideSecondaryRetrofit(ApiModule apiModule, OkHttpClient okHttpClient) {
        return Preconditions.checkNotNull(
                apiModule.provideSecondaryRetrofit(okHttpClient));
    }

    @Override
    public Retrofit get() {
        return provideSecondaryRetrofit(apiModule, okHttpClientProvider.get());
    }
}
