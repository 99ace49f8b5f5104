// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/** Writes and reads one tag with a type byte in front; type 0 stands for no tag. */
public final class NbtIo {
    private NbtIo() {
    }

    public static void writeAnyTag(Tag tag, DataOutput out) throws IOException {
        writeValue(tag, out);
    }

    public static Tag readAnyTag(DataInput in, NbtAccounter accounter) throws IOException {
        // The accounter is not used, so no read is refused here, unlike the game, which stops once
        // its quota is spent.
        Object value = readValue(in);
        if (value != null && !(value instanceof Tag)) {
            throw new IOException("Not a tag: " + value);
        }
        return (Tag) value;
    }

    private static void writeValue(Object value, DataOutput out) throws IOException {
        if (value == null) {
            out.writeByte(0);
        } else if (value instanceof Byte b) {
            out.writeByte(1);
            out.writeByte(b);
        } else if (value instanceof Integer i) {
            out.writeByte(3);
            out.writeInt(i);
        } else if (value instanceof Long l) {
            out.writeByte(4);
            out.writeLong(l);
        } else if (value instanceof Float f) {
            out.writeByte(5);
            out.writeFloat(f);
        } else if (value instanceof Double d) {
            out.writeByte(6);
            out.writeDouble(d);
        } else if (value instanceof PrimitiveTag primitive) {
            writeValue(primitive.value(), out);
        } else if (value instanceof FloatTag f) {
            out.writeByte(5);
            out.writeFloat(f.value());
        } else if (value instanceof String || value instanceof StringTag) {
            out.writeByte(8);
            out.writeUTF(value instanceof StringTag tag ? tag.value() : (String) value);
        } else if (value instanceof ListTag list) {
            // Each element carries its own type byte here, while the game writes one element type
            // before the count.
            out.writeByte(9);
            out.writeInt(list.size());
            for (Tag tag : list) {
                writeValue(tag, out);
            }
        } else if (value instanceof CompoundTag compound) {
            // A compound is written as a count and then key and value pairs, while the game writes
            // type, name and payload for each entry and ends with an end byte, so these bytes do
            // not match the game's.
            out.writeByte(10);
            out.writeInt(compound.getAllKeys().size());
            for (String key : compound.getAllKeys()) {
                out.writeUTF(key);
                writeValue(compound.rawValue(key), out);
            }
        } else if (value instanceof int[] ints) {
            out.writeByte(11);
            out.writeInt(ints.length);
            for (int i : ints) {
                out.writeInt(i);
            }
        } else {
            throw new IOException("Cannot write " + value.getClass());
        }
    }

    private static Object readValue(DataInput in) throws IOException {
        int type = in.readByte();
        switch (type) {
            case 0:
                return null;
            case 1:
                return in.readByte();
            case 3:
                return in.readInt();
            case 4:
                return in.readLong();
            case 6:
                return in.readDouble();
            case 5:
                return FloatTag.valueOf(in.readFloat());
            case 8:
                return in.readUTF();
            case 9: {
                ListTag list = new ListTag();
                for (int n = in.readInt(); n > 0; n--) {
                    Object element = readValue(in);
                    list.add(element instanceof String text ? StringTag.valueOf(text) : element instanceof Tag tag ? tag : new PrimitiveTag(element));
                }
                return list;
            }
            case 10: {
                CompoundTag compound = new CompoundTag();
                for (int n = in.readInt(); n > 0; n--) {
                    String key = in.readUTF();
                    compound.putRaw(key, readValue(in));
                }
                return compound;
            }
            case 11: {
                int[] ints = new int[in.readInt()];
                for (int i = 0; i < ints.length; i++) {
                    ints[i] = in.readInt();
                }
                return ints;
            }
            default:
                throw new IOException("Unknown tag type " + type);
        }
    }
}
