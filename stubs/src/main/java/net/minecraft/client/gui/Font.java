// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.client.gui;

import net.minecraft.network.chat.FormattedText;

public class Font {
    public static final int CHAR_WIDTH = 6;
    public final int lineHeight = 9;

    /** A fixed-width font: every character is CHAR_WIDTH pixels wide. */
    public int width(String text) {
        return text.length() * CHAR_WIDTH;
    }

    public int width(FormattedText text) {
        return width(text.getString());
    }

    public int width(net.minecraft.util.FormattedCharSequence text) {
        return width(text.text());
    }
}
