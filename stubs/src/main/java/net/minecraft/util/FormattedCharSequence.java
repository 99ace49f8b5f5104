// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.util;

/** Text laid out for drawing, in visual order; the stand-in keeps its plain characters. */
@FunctionalInterface
public interface FormattedCharSequence {
    String text();
}
