// Stand-in for the Architectury mod, written from the mod's callers.
package dev.architectury.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public final class EventFactory {
    private EventFactory() {
    }

    /** The function turns the live listener list into the invoker that dispatches to it. */
    public static <T> Event<T> of(Function<List<T>, T> function) {
        return new EventImpl<>(function);
    }

    private static class EventImpl<T> implements Event<T> {
        private final Function<List<T>, T> function;
        private T invoker;
        private ArrayList<T> listeners;

        EventImpl(Function<List<T>, T> function) {
            this.function = function;
            this.listeners = new ArrayList<>();
        }

        @Override
        public T invoker() {
            if (invoker == null) {
                invoker = function.apply(listeners);
            }
            return invoker;
        }

        @Override
        public void register(T listener) {
            listeners.add(listener);
        }
    }
}
