package app.di;

import api.ApiService;

import storage.AppPreferences;

import network.HttpClient;

import com.squareup.picasso.Picasso;

public interface AppComponent {
    HttpClient getOkHttpClient();

    Picasso getPicasso();

    /**
     * This and getDriverApi both return ApiService, so callers must choose by method.
     */
    ApiService getApiService();

    AppPreferences getLocalStorage();

    ApiService getDriverApi();
}
