/*
 * Defines the contract for filling a BackgroundLocationService's dependencies after that service
 * has been constructed.
 */
package app.map.travel;

import ir.lorrilix.driver.Map.BackgroundLocationService;

public interface BackgroundServiceInjector {
        void injectService(BackgroundLocationService instance);
    }
