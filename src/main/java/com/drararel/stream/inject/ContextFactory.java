/*
 * Supplies the Context held by a StreamModule to Dagger. Each path ends in provideNonNullContext,
 * which rejects a null context from the module.
 */
package com.drararel.stream.inject;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextFactory implements Factory<Context> {
    private StreamModule module;

    public ContextFactory() {
    }

    public ContextFactory(StreamModule module) {
        this.module = module;
    }

    public static Context provideContext(StreamModule module) {
        return provideNonNullContext(module);
    }

    public static Context provideNonNullContext(StreamModule module) {
        // Preconditions.checkNotNull throws a NullPointerException with this message when the
        // module was built without a context.
        return Preconditions.checkNotNull(
                module.getContext(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public Context newContext() {
        return provideContext(module);
    }

    @Override
    public Context get() {
        return newContext();
    }
}
