/*
 * Supplies ApiService through ApiModule.provideBackupApi, using whatever Retrofit retrofitProvider
 * yields on each get(). Which base URL that means depends on the provider wired in, and no result
 * is cached.
 */
package app.di;

import javax.inject.Provider;
import dagger.internal.Preconditions;

import api.ApiService;

import retrofit2.Retrofit;

public final class BackupApiFactory implements Provider<ApiService> {
    private final ApiModule apiModule;
    private final Provider<Retrofit> retrofitProvider;

    public BackupApiFactory(ApiModule apiModule, Provider<Retrofit> retrofitProvider) {
        this.apiModule = apiModule;
        this.retrofitProvider = retrofitProvider;
    }

    public static BackupApiFactory create(ApiModule apiModule, Provider<Retrofit> retrofitProvider) {
        return new BackupApiFactory(apiModule, retrofitProvider);
    }

    /**
     * Throws a NullPointerException if the module returns null instead of passing the null on.
     */
    public static ApiService provideBackupApi(ApiModule apiModule, Retrofit retrofit) {
        return Preconditions.checkNotNull(
                apiModule.provideBackupApi(retrofit));
    }

    @Override
    public ApiService get() {
        return provideBackupApi(apiModule, retrofitProvider.get());
    }
}
