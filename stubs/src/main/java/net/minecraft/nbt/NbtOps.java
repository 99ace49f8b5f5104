// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.nbt;

import java.util.AbstractMap;
import java.util.Map;
import java.util.stream.Stream;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapLike;

/** NBT as a format: compounds and lists as they are, numbers and strings as primitive tags. */
public final class NbtOps implements DynamicOps<Tag> {
    public static final NbtOps INSTANCE = new NbtOps();
    private static final Tag END = new PrimitiveTag(null);

    private NbtOps() {
    }

    private static Tag wrap(Object raw) {
        return raw instanceof Tag tag ? tag : new PrimitiveTag(raw);
    }

    private static Object unwrap(Tag tag) {
        return tag instanceof PrimitiveTag primitive ? primitive.value() : tag;
    }

    @Override
    public Tag empty() {
        return END;
    }

    @Override
    public Tag createNumeric(Number number) {
        // Numbers parsed from text (JSON) become ints or longs when whole, else doubles.
        if (!(number instanceof Byte || number instanceof Integer || number instanceof Long || number instanceof Float || number instanceof Double)) {
            double value = number.doubleValue();
            number = value != Math.rint(value) ? (Number) value
                    : value >= Integer.MIN_VALUE && value <= Integer.MAX_VALUE ? (Number) number.intValue() : (Number) number.longValue();
        }
        // The number keeps its own type here, while the game's NbtOps turns every number from this
        // call into a double tag.
        return new PrimitiveTag(number);
    }

    @Override
    public Tag createString(String value) {
        return new PrimitiveTag(value);
    }

    @Override
    public Tag createBoolean(boolean value) {
        return new PrimitiveTag((byte) (value ? 1 : 0));
    }

    @Override
    public Tag createMap(Map<Tag, Tag> map) {
        CompoundTag compound = new CompoundTag();
        map.forEach((key, value) -> compound.putRaw(String.valueOf(unwrap(key)), unwrap(value)));
        return compound;
    }

    @Override
    public Tag createList(Stream<Tag> values) {
        ListTag list = new ListTag();
        values.forEach(list::add);
        return list;
    }

    @Override
    public DataResult<Number> getNumberValue(Tag input) {
        return unwrap(input) instanceof Number number ? DataResult.success(number) : DataResult.error(() -> "Not a number: " + input);
    }

    @Override
    public DataResult<String> getStringValue(Tag input) {
        return unwrap(input) instanceof String string ? DataResult.success(string) : DataResult.error(() -> "Not a string: " + input);
    }

    @Override
    public DataResult<MapLike<Tag>> getMap(Tag input) {
        if (!(input instanceof CompoundTag compound)) {
            return DataResult.error(() -> "Not a compound: " + input);
        }
        return DataResult.success(new MapLike<>() {
            @Override
            public Tag get(String key) {
                return compound.contains(key) ? wrap(compound.rawValue(key)) : null;
            }

            @Override
            public Stream<Map.Entry<Tag, Tag>> entries() {
                return compound.getAllKeys().stream().map(key -> new AbstractMap.SimpleEntry<>(createString(key), wrap(compound.rawValue(key))));
            }
        });
    }

    @Override
    public DataResult<Stream<Tag>> getStream(Tag input) {
        // Only lists are streamed here, while the game also streams byte, int and long arrays.
        return input instanceof ListTag list ? DataResult.success(list.isEmpty() ? Stream.empty() : java.util.stream.StreamSupport.stream(list.spliterator(), false))
                : DataResult.error(() -> "Not a list: " + input);
    }
}
