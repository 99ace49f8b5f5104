// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;

public final class Style {
    public static final Style EMPTY = new Style(List.of());

    private final List<ChatFormatting> formats;

    private Style(List<ChatFormatting> formats) {
        this.formats = List.copyOf(formats);
    }

    private Integer rgb;

    /** A copy of this style drawn in the RGB colour. */
    public Style withColor(int rgb) {
        Style coloured = new Style(formats);
        coloured.rgb = rgb;
        return coloured;
    }

    /** The RGB colour set with withColor, or null. */
    public Integer getRgb() {
        return rgb;
    }

    public Style applyFormat(ChatFormatting format) {
        List<ChatFormatting> next = new ArrayList<>(formats);
        next.add(format);
        return new Style(next);
    }

    public List<ChatFormatting> getFormats() {
        return formats;
    }

    /** The last format applied, or null for an unstyled text. */
    public ChatFormatting getColor() {
        return formats.isEmpty() ? null : formats.get(formats.size() - 1);
    }

    public boolean isEmpty() {
        return formats.isEmpty();
    }

    @Override
    public String toString() {
        return "Style" + formats;
    }
}
