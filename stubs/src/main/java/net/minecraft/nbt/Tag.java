// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.nbt;

/** An NBT value. Compounds keep plain numbers and strings; NbtOps shows them as tags. */
public interface Tag {
    byte TAG_END = 0;
    byte TAG_BYTE = 1;
    byte TAG_INT = 3;
    byte TAG_LONG = 4;
    byte TAG_FLOAT = 5;
    byte TAG_DOUBLE = 6;
    byte TAG_STRING = 8;
    byte TAG_LIST = 9;
    byte TAG_COMPOUND = 10;
    byte TAG_INT_ARRAY = 11;

    default Tag copy() {
        return this;
    }

    /** The type id of a value kept in a compound or list. */
    static byte typeOf(Object value) {
        if (value instanceof Byte) return TAG_BYTE;
        if (value instanceof Integer) return TAG_INT;
        if (value instanceof Long) return TAG_LONG;
        if (value instanceof Float) return TAG_FLOAT;
        if (value instanceof Double) return TAG_DOUBLE;
        if (value instanceof String) return TAG_STRING;
        if (value instanceof ListTag) return TAG_LIST;
        if (value instanceof CompoundTag) return TAG_COMPOUND;
        if (value instanceof int[]) return TAG_INT_ARRAY;
        if (value instanceof FloatTag) return TAG_FLOAT;
        if (value instanceof StringTag) return TAG_STRING;
        if (value instanceof PrimitiveTag primitive) return typeOf(primitive.value());
        return TAG_END;
    }
}
