// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.nbt;

import java.nio.charset.StandardCharsets;

import io.netty.buffer.ByteBuf;

/** NBT's binary form: a type byte, then the value; compounds as named entries ended by an end byte. */
public final class NbtIo {
    private NbtIo() {
    }

    /** Writes the compound, or a single end byte for null. */
    public static void write(CompoundTag tag, ByteBuf out) {
        if (tag == null) {
            out.writeByte(Tag.TAG_END);
            return;
        }
        out.writeByte(Tag.TAG_COMPOUND);
        writeValue(tag, out);
    }

    public static CompoundTag read(ByteBuf in) {
        byte type = in.readByte();
        return type == Tag.TAG_END ? null : (CompoundTag) readValue(type, in);
    }

    private static void writeValue(Object value, ByteBuf out) {
        switch (value) {
            case Byte b -> out.writeByte(b);
            case Integer i -> out.writeInt(i);
            case Long l -> out.writeLong(l);
            case Float f -> out.writeFloat(f);
            case Double d -> out.writeDouble(d);
            case String s -> writeString(s, out);
            case PrimitiveTag primitive -> writeValue(primitive.value(), out);
            case ListTag list -> {
                out.writeByte(list.isEmpty() ? Tag.TAG_END : Tag.typeOf(list.get(0)));
                out.writeInt(list.size());
                list.forEach(element -> writeValue(element, out));
            }
            case CompoundTag compound -> {
                for (String key : compound.getAllKeys()) {
                    Object entry = compound.getRaw(key);
                    out.writeByte(Tag.typeOf(entry));
                    writeString(key, out);
                    writeValue(entry, out);
                }
                out.writeByte(Tag.TAG_END);
            }
            default -> throw new IllegalArgumentException("Not an NBT value: " + value);
        }
    }

    private static Object readValue(byte type, ByteBuf in) {
        return switch (type) {
            case Tag.TAG_BYTE -> in.readByte();
            case Tag.TAG_INT -> in.readInt();
            case Tag.TAG_LONG -> in.readLong();
            case Tag.TAG_FLOAT -> in.readFloat();
            case Tag.TAG_DOUBLE -> in.readDouble();
            case Tag.TAG_STRING -> readString(in);
            case Tag.TAG_LIST -> {
                byte elementType = in.readByte();
                int size = in.readInt();
                ListTag list = new ListTag();
                for (int i = 0; i < size; i++) {
                    Object element = readValue(elementType, in);
                    list.add(element instanceof Tag tag ? tag : new PrimitiveTag(element));
                }
                yield list;
            }
            case Tag.TAG_COMPOUND -> {
                CompoundTag compound = new CompoundTag();
                for (byte entry = in.readByte(); entry != Tag.TAG_END; entry = in.readByte()) {
                    String key = readString(in);
                    compound.putRaw(key, readValue(entry, in));
                }
                yield compound;
            }
            default -> throw new IllegalStateException("Unknown NBT type " + type);
        };
    }

    private static void writeString(String value, ByteBuf out) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        out.writeShort(bytes.length);
        out.writeBytes(bytes);
    }

    private static String readString(ByteBuf in) {
        byte[] bytes = new byte[in.readUnsignedShort()];
        in.readBytes(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
