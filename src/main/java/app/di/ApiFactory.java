/*
 * Supplies ApiService instances by handing a Retrofit from retrofitProvider to
 * ApiModule.provideApi. Nothing is cached, so each get() asks the provider for a Retrofit and
 * creates the service again.
 */
package app.di;

import javax.inject.Provider;
import dagger.internal.Preconditions;

import api.ApiService;

import retrofit2.Retrofit;

public final class ApiFactory implements Provider<ApiService> {
    private final ApiModule apiModule;
    private final Provider<Retrofit> retrofitProvider;

    public ApiFactory(ApiModule apiModule, Provider<Retrofit> retrofitProvider) {
        this.apiModule = apiModule;
        this.retrofitProvider = retrofitProvider;
    }

    public static ApiFactory create(ApiModule apiModule, Provider<Retrofit> retrofitProvider) {
        return new ApiFactory(apiModule, retrofitProvider);
    }

    /**
     * Fails with a NullPointerException if the module returns null, so callers never receive a
     * null service.
     */
    public static ApiService provideApi(ApiModule apiModule, Retrofit retrofit) {
        return Preconditions.checkNotNull(
                apiModule.provideApi(retrofit));
    }

    @Override
    public ApiService get() {
        return provideApi(apiModule, retrofitProvider.get());
    }
}
