package ir.lorrilix.driver.utils;

import android.text.TextUtils;

import java.io.IOException;

import ir.lorrilix.driver.application.App;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {

        Request original = chain.request();

        Request request;
        // When original.method() is neither "GET" nor "DELETE", an accept header is added; otherwise
        // content-type is set instead. Both branches set User-Agent and accept-language. The
        // language setting needs at least two characters, or substring(0, 2) throws.
        if (!original.method().equals("GET") && !original.method().equals("DELETE")) {
            request = original.newBuilder()
                    .url(original.url().toString())
                    .addHeader("accept", "application/json")
                    .addHeader("accept-language", App.getInstance().getPreferences().getLanguage().substring(0, 2))
                    .header("User-Agent", "sampleride")
                    .build();
        } else {
            request = original.newBuilder()
                    .url(original.url().toString())
                    .header("content-type", "application/json; charset=utf-8")
                    .addHeader("accept-language", App.getInstance().getPreferences().getLanguage().substring(0, 2))
                    .header("User-Agent", "sampleride")
                    .build();
        }
        // the extra header name and value come from the settings; no header while the name is empty
        if (!TextUtils.isEmpty(App.apiHeaderName))
            request = request.newBuilder().addHeader(App.apiHeaderName, App.apiHeaderValue).build();


        return chain.proceed(request);
    }
}
