/*
 * Routes published events to handlers registered per event type, and each handler runs on its own
 * Executor. Until a() is called, publish only queues events in b. a() takes the queue under the
 * lock and replays it, and from then on publish looks up the handlers for event.getType() and runs
 * zzi.a(entry, event) on each entry's executor. Subscription changes and lookups lock on this, but
 * delivery happens outside the lock.
 */
package com.google.firebase.components;

import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;
import com.google.firebase.events.Publisher;
import com.google.firebase.events.Subscriber;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

class zzh implements Publisher, Subscriber {
    /**
     * Maps an event type to its handlers and the executor each handler runs on. A type is removed
     * once its last handler unsubscribes, so a lookup can return null.
     */
    private final Map<Class<?>, ConcurrentHashMap<EventHandler<Object>, Executor>> a = new HashMap();
    private final Executor c;
    /**
     * Non-null until a() runs, and holds the events published before then; it is read and replaced
     * only under the lock.
     */
    private Queue<Event<?>> b = new ArrayDeque();

    zzh(Executor executor) {
        c = executor;
    }

    public void publish(Event<?> event) {
        Preconditions.checkNotNull(event);
        synchronized (this) {
            // The check and add share the lock with a(), so an event cannot arrive after a() has
            // taken the queue and then be lost.
            if (b != null) {
                b.add(event);
                return;
            }
        }
        // Iterates the live entry set of a ConcurrentHashMap without holding the lock, so a
        // handler added or removed at the same moment may or may not receive this event.
        for (Map.Entry entry : b(event)) {
            ((Executor) entry.getValue()).execute(zzi.a(entry, event));
        }
    }

    // Delivers the event to the handler stored in the entry
    static void access$3000(Map.Entry entry, Event event) {
        ((EventHandler) entry.getKey()).handle(event);
    }

    private synchronized Set<Map.Entry<EventHandler<Object>, Executor>> b(Event<?> event) {
        Map map;
        map = (Map) a.get(event.getType());
        // An unregistered type yields an empty set, so publish does nothing for it.
        return map == null ? Collections.emptySet() : map.entrySet();
    }

    @Override
    public synchronized <T> void subscribe(Class<T> cls, Executor executor, EventHandler<? super T> eventHandler) {
        Preconditions.checkNotNull(cls);
        Preconditions.checkNotNull(eventHandler);
        Preconditions.checkNotNull(executor);
        // Subscribing the same handler again only replaces its executor, because the handler is
        // the map key.
        if (!a.containsKey(cls)) {
            a.put(cls, new ConcurrentHashMap());
        }
        ((ConcurrentHashMap) a.get(cls)).put(eventHandler, executor);
    }

    @Override
    public <T> void subscribe(Class<T> cls, EventHandler<? super T> eventHandler) {
        // Falls back to the executor given to the constructor.
        subscribe(cls, c, eventHandler);
    }

    @Override
    public synchronized <T> void unsubscribe(Class<T> cls, EventHandler<? super T> eventHandler) {
        Preconditions.checkNotNull(cls);
        Preconditions.checkNotNull(eventHandler);
        if (a.containsKey(cls)) {
            ConcurrentHashMap concurrentHashMap = (ConcurrentHashMap) a.get(cls);
            concurrentHashMap.remove(eventHandler);
            // Dropping the empty map keeps a free of dead types, and b(event) then returns the
            // empty set for this type.
            if (concurrentHashMap.isEmpty()) {
                a.remove(cls);
            }
        }
    }

    // Publishes the events queued before this point and stops queueing
    final void a() {
        // The queue is taken and b cleared in one locked step. Replay then goes through publish(Event),
        // which now delivers directly. A second call does nothing.
        Queue queue = null;
        synchronized (this) {
            if (b != null) {
                queue = b;
                b = null;
            }
        }
        if (queue != null) {
            Iterator it = queue.iterator();
            while (it.hasNext()) {
                publish((Event) it.next());
            }
        }
    }
}
