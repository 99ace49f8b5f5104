// Stand-in for the Architectury mod, written from the mod's callers.
package dev.architectury.event;

public interface Event<T> {
    T invoker();

    void register(T listener);
}
