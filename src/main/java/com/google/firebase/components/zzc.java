package com.google.firebase.components;

/**
 * Ignores the container. Every call passes the same stored value to Component.access$3000.
 */
final class zzc implements ComponentFactory {
    private final Object a;

    private zzc(Object value) {
        a = value;
    }

    public static ComponentFactory a(Object value) {
        return new zzc(value);
    }

    @Override
    public final Object a(ComponentContainer componentContainer) {
        return Component.access$3000(a);
    }
}
