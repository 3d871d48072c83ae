// Stand-in for Architectury's dev.architectury.event.Event (plain; only what mo' mana and the host call).
package dev.architectury.event;

/** A list of listeners; {@link #invoker()} calls them in registration order. */
public interface Event<T> {
    T invoker();

    void register(T listener);

    void unregister(T listener);

    boolean isRegistered(T listener);

    void clearListeners();
}
