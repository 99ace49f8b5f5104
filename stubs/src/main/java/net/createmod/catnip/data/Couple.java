// Stand-in for Catnip (net.createmod.catnip), written from the mod's callers.
package net.createmod.catnip.data;

/** Two values of one type. */
public class Couple<T> {
    private final T first;
    private final T second;

    protected Couple(T first, T second) {
        this.first = first;
        this.second = second;
    }

    public static <T> Couple<T> create(T first, T second) {
        return new Couple<>(first, second);
    }

    public T getFirst() {
        return first;
    }

    public T getSecond() {
        return second;
    }
}
