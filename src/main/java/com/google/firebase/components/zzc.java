package com.google.firebase.components;

/**
 * Ignores the container. Every call returns the same stored value.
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
    public final Object create(ComponentContainer componentContainer) {
        return a;
    }
}
