/*
 * Builds the injector that wires a BackgroundLocationService. The Builder collects an AppComponent
 * and a ServiceHolder, and build returns a ComponentImpl. The component wraps ServiceFactory in a
 * DoubleCheck provider, so the held service is fetched once. After that, each injectService call
 * creates a TravelPresenter from that service plus the AppComponent's API service and local
 * storage. It stores the presenter, along with the storage, on the service passed in.
 */
package app.map.travel;

import app.di.AppComponent;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ir.lorrilix.driver.Map.BackgroundLocationService;
import ir.lorrilix.driver.Map.BackgroundLocationServiceAccessor;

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
         * Both setters must be called before build. Each field is checked with
         * Preconditions.checkBuilderRequirement against its class before the component is created.
         */
        public BackgroundServiceInjector build() {
            Preconditions.checkBuilderRequirement(this.serviceHolder, ServiceHolder.class);
            Preconditions.checkBuilderRequirement(this.module, AppComponent.class);
            return new ComponentImpl(this.serviceHolder, this.module);
        }

        /**
         * Rejects null immediately, so a null dependency fails here rather than later in build.
         */
        public Builder setModule(AppComponent appComponent) {
            this.module = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public Builder setServiceHolder(ServiceHolder holder) {
            this.serviceHolder = Preconditions.checkNotNull(holder);
            return this;
        }
    }

    private static final class ComponentImpl implements BackgroundServiceInjector {
        private final ComponentImpl self = this;
        /**
         * Memoized by DoubleCheck: the first get reads the holder, and later calls reuse that
         * result.
         */
        private Provider<BackgroundLocationService> serviceProvider;
        private final AppComponent module;

        private ComponentImpl(ServiceHolder holder, AppComponent appComponent) {
            this.module = appComponent;
            this.initialize(holder, appComponent);
        }

        /**
         * Builds a new presenter on each call. Its service comes from the holder, not from the
         * instance being injected. A null API service or storage fails the from-component checks.
         */
        private TravelPresenter createPresenter() {
            return new TravelPresenter(serviceProvider.get(),
                    Preconditions.checkNotNullFromComponent(this.module.getApiService()),
                    Preconditions.checkNotNullFromComponent(module.getLocalStorage()));
        }

        private void initialize(ServiceHolder holder, AppComponent appComponent) {
            this.serviceProvider = DoubleCheck.provider(ServiceFactory.create(holder));
        }

        /**
         * Sets the presenter first, then the session storage. Both are read from the module at
         * injection time.
         */
        private BackgroundLocationService injectAndWire(BackgroundLocationService service) {
            BackgroundLocationServiceAccessor.setTravelService(service, this.createPresenter());
            BackgroundLocationServiceAccessor.setUserSession(service, Preconditions.checkNotNullFromComponent(module.getLocalStorage()));
            return service;
        }

        @Override
        public void injectService(BackgroundLocationService service) {
            this.injectAndWire(service);
        }
    }
}
