// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.nbt;

public record StringTag(String value) implements Tag {
    public static StringTag valueOf(String value) {
        return new StringTag(value);
    }

    public String getAsString() {
        return value;
    }

    @Override
    public StringTag copy() {
        return this;
    }
}
