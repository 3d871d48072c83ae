// Stand-in for Architectury's dev.architectury.event.EventFactory (plain; only what the stand-in events need).
package dev.architectury.event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

public final class EventFactory {
    private EventFactory() {}

    public static <T> Event<T> of(Function<List<T>, T> invokerFactory) {
        List<T> listeners = new CopyOnWriteArrayList<>();
        T invoker = invokerFactory.apply(listeners);
        return new Event<>() {
            public T invoker() { return invoker; }
            public void register(T listener) { listeners.add(listener); }
            public void unregister(T listener) { listeners.remove(listener); }
            public boolean isRegistered(T listener) { return listeners.contains(listener); }
            public void clearListeners() { listeners.clear(); }
        };
    }

    public static <T> EventResult firstInterrupt(List<T> listeners, Function<T, EventResult> call) {
        for (T l : listeners) {
            EventResult r = call.apply(l);
            if (r.interruptsFurtherEvaluation()) return r;
        }
        return EventResult.pass();
    }
}
