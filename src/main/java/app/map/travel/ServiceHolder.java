/*
 * Carries one BackgroundLocationService into the component graph. The reference is fixed at
 * construction and may be null, in which case ServiceFactory's provides check throws.
 */
package app.map.travel;

import ir.lorrilix.driver.Map.BackgroundLocationService;

public class ServiceHolder {
    private final BackgroundLocationService service;

    public ServiceHolder(BackgroundLocationService service) {
        this.service = service;
    }

    public BackgroundLocationService getService() {
        return service;
    }
}
