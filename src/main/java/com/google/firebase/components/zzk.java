/*
 * Adapts a factory and container to a Provider whose get() calls factory.create(container) anew
 * each time through zzj.access$3000. zzj wraps it to keep only the first result.
 */
package com.google.firebase.components;

import com.google.firebase.inject.Provider;

final class zzk implements Provider {
    private final ComponentFactory a;
    private final ComponentContainer b;

    private zzk(ComponentFactory factory, ComponentContainer container) {
        this.a = factory;
        this.b = container;
    }

    public static Provider a(ComponentFactory factory, ComponentContainer container) {
        return new zzk(factory, container);
    }

    @Override
    public final Object get() {
        return zzj.access$3000(a, b);
    }
}
