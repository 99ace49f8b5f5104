// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.nbt;

public record FloatTag(float value) implements Tag {
    public static FloatTag valueOf(float value) {
        return new FloatTag(value);
    }

    public float getAsFloat() {
        return value;
    }

    @Override
    public FloatTag copy() {
        return this;
    }
}
