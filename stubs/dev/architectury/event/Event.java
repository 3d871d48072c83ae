// Stand-in for Architectury's dev.architectury.event.Event (plain; only what mo' mana and the host call).
package dev.architectury.event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

/**
 * Only invoker and register exist here, while Architectury's Event can also unregister, check and
 * clear listeners.
 */
public interface Event<T> {
    T invoker();
    void register(T listener);

    static <T> Event<T> of(Function<List<T>, T> invokerFactory) {
        List<T> listeners = new CopyOnWriteArrayList<>();
        T invoker = invokerFactory.apply(listeners);
        return new Event<>() {
            public T invoker() { return invoker; }
            public void register(T listener) { listeners.add(listener); }
        };
    }

    static <T> EventResult firstInterrupt(List<T> listeners, Function<T, EventResult> call) {
        for (T l : listeners) {
            EventResult r = call.apply(l);
            if (r.interruptsFurtherEvaluation()) return r;
        }
        return EventResult.pass();
    }
}
