package ir.lorrilix.driver.utils;

import H5.B_2;
import H5.D_2;
import H5.w_2;
import ir.lorrilix.driver.application.App;

public class HeaderInterceptor implements w_2 {

    @Override
    public D_2 a(w_2.a_2 chain) {

        B_2 original = chain.g();

        // the extra header name and value come from the native library
        B_2 request;
        // When original.h() is neither "GET" nor "DELETE", an accept header is added; otherwise
        // content-type is set instead. Both branches set User-Agent and accept-language. The
        // language setting needs at least two characters, or substring(0, 2) throws.
        if (!original.h().equals("GET") && !original.h().equals("DELETE")) {
            request = original.i()
                    .n(original.k().toString())
                    .a("accept", "application/json")
                    .a(App.getInstance().stringFromJNI()[0], App.getInstance().stringFromJNI()[1])
                    .a("accept-language", App.getInstance().getAppSettings().getLanguage().substring(0, 2))
                    .f("User-Agent", "sampleride")
                    .b();
        } else {
            request = original.i()
                    .n(original.k().toString())
                    .f("content-type", "application/json; charset=utf-8")
                    .a(App.getInstance().stringFromJNI()[0], App.getInstance().stringFromJNI()[1])
                    .a("accept-language", App.getInstance().getAppSettings().getLanguage().substring(0, 2))
                    .f("User-Agent", "sampleride")
                    .b();
        }


        return chain.a(request);
    }
}
