// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.network.chat;

/** Text with styles. */
public interface FormattedText {
    String getString();
}
