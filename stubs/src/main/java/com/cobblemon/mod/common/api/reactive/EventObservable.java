// Stand-in for Cobblemon's event observables: subscribers called by priority when an event is posted.
package com.cobblemon.mod.common.api.reactive;

import com.cobblemon.mod.common.api.Priority;
import com.cobblemon.mod.common.api.events.Cancelable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class EventObservable<T> {
    private final List<Map.Entry<Priority, Function1<T, Unit>>> subscribers = new ArrayList<>();

    public void subscribe(Consumer<T> handler) {
        subscribe(Priority.NORMAL, event -> {
            handler.accept(event);
            return Unit.INSTANCE;
        });
    }

    /**
     * Subscribers can never be removed here; Cobblemon's subscribe returns a subscription for
     * that.
     */
    public void subscribe(Priority priority, Function1<T, Unit> handler) {
        subscribers.add(Map.entry(priority, handler));
        subscribers.sort(Map.Entry.comparingByKey());
    }

    /** Calls every subscriber, highest priority first; true when one of them cancelled the event. */
    public boolean post(T event) {
        subscribers.forEach(subscriber -> subscriber.getValue().invoke(event));
        return event instanceof Cancelable cancelable && cancelable.isCanceled();
    }
}
