/*
 * Adapts a ServiceHolder to a javax.inject Provider so that the component can wrap it in
 * DoubleCheck; get hands the held service through provideService.
 */
package app.map.travel;

import dagger.internal.Preconditions;

import ir.lorrilix.driver.Map.BackgroundLocationService;

import javax.inject.Provider;

public final class ServiceFactory implements Provider<BackgroundLocationService> {
    private final ServiceHolder holder;

    /**
     * The holder is stored unchecked; a null holder fails only when get is called.
     */
    public ServiceFactory(ServiceHolder serviceHolder) {
        this.holder = serviceHolder;
    }

    public static ServiceFactory create(ServiceHolder serviceHolder) {
        return new ServiceFactory(serviceHolder);
    }

    /**
     * Passes the held service through Preconditions.checkNotNullFromProvides; get() delegates
     * here on every call rather than caching.
     */
    public static BackgroundLocationService provideService(ServiceHolder serviceHolder) {
        return Preconditions.checkNotNullFromProvides(serviceHolder.getService());
    }

    @Override
    public BackgroundLocationService get() {
        return provideService(holder);
    }
}
