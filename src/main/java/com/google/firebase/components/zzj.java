/*
 * Lazily creates one instance and caches it. The first get() runs the factory once through a zzk
 * provider under double-checked locking, stores the result in b and drops the provider. Later
 * calls read the volatile b without locking.
 */
package com.google.firebase.components;

import com.google.firebase.inject.Provider;

final class zzj<T> implements Provider<T> {
    /**
     * Sentinel for "not created yet", so a null result from the factory still counts as created
     * and is not rebuilt.
     */
    private static final Object a = new Object();
    private volatile Object b;
    private volatile Provider<T> c;

    zzj(ComponentFactory<T> componentFactory, ComponentContainer componentContainer) {
        this.b = a;
        this.c = zzk.a(componentFactory, componentContainer);
    }

    static Object access$3000(ComponentFactory factory, ComponentContainer container) {
        return factory.create(container);
    }

    @Override
    public final T get() {
        Object v = this.b;
        if (v == a) {
            synchronized (this) {
                v = this.b;
                if (v == a) {
                    this.b = this.c.get();
                    v = this.b;
                    // Clearing c releases the factory and container once they are no longer
                    // needed.
                    this.c = null;
                }
            }
        }
        return (T) v;
    }
}
