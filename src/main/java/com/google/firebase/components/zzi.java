/*
 * Captures a map entry and an event so that one delivery can run later as a Runnable. The factory
 * a hides the private constructor, and run passes both values unchanged to zzh's static
 * access$3000.
 */
package com.google.firebase.components;

import com.google.firebase.events.Event;

import java.util.Map;

/**
 * Delivers one event to the handler of one entry; zzh runs it on the executor the handler
 * registered with.
 */
final class zzi implements Runnable {
    private final Map.Entry a;
    private final Event b;

    private zzi(Map.Entry entry, Event event) {
        this.a = entry;
        this.b = event;
    }

    public static Runnable a(Map.Entry entry, Event event) {
        return new zzi(entry, event);
    }

    @Override
    public final void run() {
        zzh.access$3000(a, b);
    }
}
