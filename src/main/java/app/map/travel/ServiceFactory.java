package app.map.travel;

import ir.lorrilix.driver.Map.BackgroundLocationService;

/**
 * Provider that yields the service from the holder given at construction.
 */
public final class ServiceFactory implements D3.c_2 {
    private final ServiceHolder holder;

    public ServiceFactory(ServiceHolder serviceHolder) {
        this.holder = serviceHolder;
    }

    public static ServiceFactory create(ServiceHolder serviceHolder) {
        return new ServiceFactory(serviceHolder);
    }

    /**
     * Passes the held service through D3.b_2.d; get() delegates here on every call rather than
     * caching.
     */
    public static BackgroundLocationService provideService(ServiceHolder serviceHolder) {
        return (BackgroundLocationService) D3.b_2.d(serviceHolder.getService());
    }

    @Override
    public BackgroundLocationService get() {
        return provideService(holder);
    }
}
