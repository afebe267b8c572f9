/*
 * Builds the Gson, the two Retrofit clients and the ApiService proxies that the factory classes
 * ask for. provideRetrofit reuses the Gson from provideGson and reads App.baseUrl.
 * provideSecondaryRetrofit builds its own Gson and reads App.secondaryBaseUrl. Every method
 * constructs a new object on each call.
 */
package app.di;

import api.ApiService;

import okhttp3.OkHttpClient;

import org.joda.time.DateTime;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit2.Retrofit;

import ir.lorrilix.driver.application.App;
import ir.lorrilix.driver.network.DateTimeConverter;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import retrofit2.converter.gson.GsonConverterFactory;

public class ApiModule {

    /**
     * Retrofit.create returns a proxy whose methods issue calls through that Retrofit's client,
     * converters and base URL.
     */
    public ApiService provideApi(Retrofit retrofit) {
        return retrofit.create(ApiService.class);
    }

    /**
     * The service is created the same way as in provideApi, so the backup service differs only by
     * which Retrofit the caller passes in.
     */
    public ApiService provideBackupApi(Retrofit retrofit) {
        return retrofit.create(ApiService.class);
    }

    public Gson provideGson() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        // DateTime values are read and written through DateTimeConverter.
        gsonBuilder.registerTypeAdapter(DateTime.class, new DateTimeConverter());
        return gsonBuilder.create();
    }

    public Retrofit provideRetrofit(OkHttpClient httpClient, Gson gson) {
        // Only @Expose fields are converted, DateTime ones through the given Gson's converter.
        // App.baseUrl is read once here, so later changes to it don't reach an already built Retrofit.
        return new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(gson.newBuilder()
                        .excludeFieldsWithoutExposeAnnotation()
                        .create()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(httpClient)
                .baseUrl(App.baseUrl)
                .build();
    }

    public Retrofit provideSecondaryRetrofit(OkHttpClient httpClient) {
        // Its Gson is built from scratch, so unlike provideRetrofit it has no DateTime adapter.
        // App.secondaryBaseUrl is read at build time.
        return new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder()
                        .excludeFieldsWithoutExposeAnnotation()
                        .create()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(httpClient)
                .baseUrl(App.secondaryBaseUrl)
                .build();
    }
}
