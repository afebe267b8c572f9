/*
 * Lists the objects the application pulls from the dependency graph. Two separate accessors return
 * ApiService.
 */
package app.di;

import api.ApiService;

import preferences.AppPreferences;

import okhttp3.OkHttpClient;

import com.squareup.picasso.Picasso;

public interface AppComponent {
    OkHttpClient getOkHttpClient();

    Picasso getPicasso();

    ApiService getApiService();

    AppPreferences getLocalStorage();

    ApiService getDriverApi();
}
