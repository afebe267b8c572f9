/*
 * Builds a Delegate on each get call by passing the Encoder from its provider to
 * DelegateFactory.createDelegate. A null result is rejected by NullChecks.ensureNotNull with the
 * given message.
 */
package app.transport;

import provider.InstanceProvider;

import factory.InstanceFactory;
import factory.NullChecks;

import encoding.Encoder;

import store.Delegate;

public final class DelegateModule implements InstanceFactory {

    private final InstanceProvider sourceProvider;

    public DelegateModule(InstanceProvider sourceProvider) {
        this.sourceProvider = sourceProvider;
    }

    @Override
    public Delegate get() {
        // The provider's value is cast to Encoder, so any other type throws ClassCastException.
        return provideDelegate((Encoder) sourceProvider.get());
    }

    public static DelegateModule create(InstanceProvider sourceProvider) {
        return new DelegateModule(sourceProvider);
    }

    public static Delegate provideDelegate(Encoder source) {
        return (Delegate) NullChecks.ensureNotNull(DelegateFactory.createDelegate(source),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
