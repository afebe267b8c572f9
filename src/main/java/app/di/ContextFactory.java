/*
 * Supplies the application context stored in AppContextHolder, and every get() returns that same
 * object.
 */
package app.di;

import javax.inject.Provider;
import dagger.internal.Preconditions;

import android.content.Context;

public final class ContextFactory implements Provider<Context> {
    private final AppContextHolder holder;
    public ContextFactory(AppContextHolder holder) {
        this.holder = holder;
    }

    /**
     * A null context from the holder surfaces as a NullPointerException here rather than later in
     * a consumer.
     */
    public static Context provideContext(AppContextHolder holder) {
        return Preconditions.checkNotNull(
                holder.getAppContext());
    }

    public static ContextFactory create(AppContextHolder holder) {
        return new ContextFactory(holder);
    }

    @Override
    public Context get() {
        return provideContext(holder);

    }
}
