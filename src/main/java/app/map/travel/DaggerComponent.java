package app.map.travel;

import api.ApiService;
import storage.AppPreferences;

import app.di.AppComponent;

import ir.lorrilix.driver.Map.BackgroundLocationService;
import ir.lorrilix.driver.Map.BackgroundLocationServiceAccessor;

/**
 * Builds the injector that gives a BackgroundLocationService its presenter and session.
 */
public abstract class DaggerComponent {

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private AppComponent module;
        private ServiceHolder serviceHolder;

        private Builder() {
        }

        /**
         * Both setters must be called before build. Each field is checked with D3.b_2.a against
         * its class before the component is created.
         */
        public BackgroundServiceInjector build() {
            D3.b_2.a(this.serviceHolder, ServiceHolder.class);
            D3.b_2.a(this.module, AppComponent.class);
            return new ComponentImpl(this.serviceHolder, this.module);
        }

        public Builder setModule(AppComponent appComponent) {
            this.module = (AppComponent) D3.b_2.b(appComponent);
            return this;
        }

        public Builder setServiceHolder(ServiceHolder holder) {
            this.serviceHolder = (ServiceHolder) D3.b_2.b(holder);
            return this;
        }
    }

    private static final class ComponentImpl implements BackgroundServiceInjector {
        private final ComponentImpl self = this;
        private D3.c_2 serviceProvider;
        private final AppComponent module;

        private ComponentImpl(ServiceHolder holder, AppComponent appComponent) {
            this.module = appComponent;
            this.initialize(holder, appComponent);
        }

        /**
         * Each call makes a new presenter. The service comes from serviceProvider, and the API and
         * storage come from the module.
         */
        private TravelPresenter createPresenter() {
            return new TravelPresenter((BackgroundLocationService) serviceProvider.get(),
                    (ApiService) D3.b_2.c(this.module.getApiService()),
                    (AppPreferences) D3.b_2.c(module.getLocalStorage()));
        }

        private void initialize(ServiceHolder holder, AppComponent appComponent) {
            // The provider is created once per component and wraps a ServiceFactory bound to the
            // given holder.
            this.serviceProvider = D3.a_2.b(ServiceFactory.create(holder));
        }

        /**
         * Each call builds a new TravelPresenter for the service and returns the same instance it
         * was given.
         */
        private BackgroundLocationService injectAndWire(BackgroundLocationService service) {
            BackgroundLocationServiceAccessor.setLocationTracker(service, this.createPresenter());
            // The session is fetched from the module again, separately from the one passed to the
            // presenter.
            BackgroundLocationServiceAccessor.setUserSession(service, (AppPreferences) D3.b_2.c(module.getLocalStorage()));
            return service;
        }

        @Override
        public void injectService(BackgroundLocationService service) {
            this.injectAndWire(service);
        }
    }
}
