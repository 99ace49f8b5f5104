// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.util.profiling;

/** Records where time goes; the stand-in host records nothing. */
public interface ProfilerFiller {
    ProfilerFiller EMPTY = new ProfilerFiller() {
    };

    default void push(String name) {
    }

    default void pop() {
    }
}
