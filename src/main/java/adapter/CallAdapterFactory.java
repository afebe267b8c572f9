package adapter;

import retrofit2.CallAdapter;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Retrofit's RxJava 2 call adapter: ApiService methods return Observables.
 */
public final class CallAdapterFactory {
    public static CallAdapter.Factory create() {
        return RxJava2CallAdapterFactory.create();
    }
}
