package app.di;

import javax.inject.Provider;
import dagger.internal.Preconditions;

import com.google.gson.Gson;

/**
 * Supplies a Gson with the DateTime adapter registered. A new one is built per get().
 */
public final class GsonFactory implements Provider<Gson> {
    private final ApiModule apiModule;

    public GsonFactory(ApiModule apiModule) {
        this.apiModule = apiModule;
    }

    public static GsonFactory create(ApiModule apiModule) {
        return new GsonFactory(apiModule);
    }

    public static Gson provideGson(ApiModule apiModule) {
        return Preconditions.checkNotNull(
                apiModule.provideGson());
    }

    @Override
    public Gson get() {
        return provideGson(apiModule);
    }
}
