/*
 * Wires the comment screen's dependencies by hand, in the style of Dagger's generated components.
 * The builder needs both a module and the app component, and build() returns an implementation.
 * That implementation's initialize step chains the app component's preferences into ApiProvider
 * and wraps it so the API is made at most once per component. inject then hands that API to the
 * fragment as its presenter.
 */
package app.comment;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import preferences.AppPreferences;
import app.di.AppComponent;
import base.PresenterFragmentHelper;
import contracts.CommentApi;

public abstract class CommentComponent {
    public static CommentComponent.Builder builder() {
        return new CommentComponent.Builder();
    }

    public static final class Builder {
        private CommentFragmentModule module;

        private AppComponent dependency;

        private Builder() {
        }

        public Builder setModule(CommentFragmentModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder setDependency(AppComponent dependency) {
            this.dependency = Preconditions.checkNotNull(dependency);
            return this;
        }

        /**
         * Throws, naming the missing class, if either setter was skipped; the setters themselves
         * reject null as soon as they are called.
         */
        public CommentInjector build() {
            Preconditions.checkBuilderRequirement(module, CommentFragmentModule.class);
            Preconditions.checkBuilderRequirement(dependency, AppComponent.class);
            return new CommentComponentImpl(module, dependency);
        }
    }

    private static final class CommentComponentImpl implements CommentInjector {

        private Provider<AppPreferences> localStorageProvider;

        private Provider<CommentApi> commentApiProvider;

        private CommentComponentImpl(CommentFragmentModule module, AppComponent dependency) {

            initialize(module, dependency);

        }

        private void initialize(final CommentFragmentModule module, final AppComponent dependency) {
            this.localStorageProvider = new DependencyApiProvider(dependency);
            // DoubleCheck memoizes, so every get() on this component returns the first API built,
            // and preferences are fetched only during that first call.
            this.commentApiProvider = DoubleCheck.provider(ApiProvider.create(module, localStorageProvider));
        }

        @Override
        public void inject(CommentFragment fragment) {
            injectFragment(fragment);
        }

        /**
         * Each inject binds the API from commentApiProvider to the fragment as its presenter.
         */
        private CommentFragment injectFragment(CommentFragment fragment) {
            PresenterFragmentHelper.bindPresenter(fragment, commentApiProvider.get());
            return fragment;
        }

        private static final class DependencyApiProvider implements Provider<AppPreferences> {
            private final AppComponent dependency;

            DependencyApiProvider(AppComponent dependency) {
                this.dependency = dependency;
            }

            @Override
            public AppPreferences get() {
                // Throws if the app component returns null preferences, so ApiProvider never
                // receives a null argument.
                return Preconditions.checkNotNullFromComponent(dependency.getLocalStorage());
            }
        }
    }
}
