// Stand-in for Architectury's dev.architectury.event.Event (plain; only what mo' mana and the host call).
package dev.architectury.event;

public interface Event<T> {
    T invoker();

    void register(T listener);

    void unregister(T listener);

    boolean isRegistered(T listener);

    void clearListeners();
}
