// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.resources;

import java.nio.charset.StandardCharsets;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;

public final class ResourceLocation implements Comparable<ResourceLocation> {
    private final String namespace;
    private final String path;

    private ResourceLocation(String namespace, String path) {
        this.namespace = namespace;
        this.path = path;
    }

    public static ResourceLocation fromNamespaceAndPath(String namespace, String path) {
        if (!isValid(namespace) || !isValid(path)) {
            // Minecraft throws ResourceLocationException here, not IllegalArgumentException.
            throw new IllegalArgumentException("Invalid resource location " + namespace + ":" + path);
        }
        return new ResourceLocation(namespace, path);
    }

    public static ResourceLocation withDefaultNamespace(String path) {
        return fromNamespaceAndPath("minecraft", path);
    }

    public static ResourceLocation parse(String text) {
        int colon = text.indexOf(':');
        return colon < 0 ? withDefaultNamespace(text)
                : fromNamespaceAndPath(colon == 0 ? "minecraft" : text.substring(0, colon), text.substring(colon + 1));
    }

    public static ResourceLocation tryParse(String text) {
        try {
            return text == null ? null : parse(text);
        } catch (IllegalArgumentException invalid) {
            return null;
        }
    }

    /** The location, or null when either part is not valid. */
    public static ResourceLocation tryBuild(String namespace, String path) {
        return isValid(namespace) && isValid(path) ? new ResourceLocation(namespace, path) : null;
    }

    /** Written as its "namespace:path" text. */
    public static final com.mojang.serialization.Codec<ResourceLocation> CODEC = new com.mojang.serialization.Codec<>() {
        @Override
        public <T> com.mojang.serialization.DataResult<ResourceLocation> parse(com.mojang.serialization.DynamicOps<T> ops, T input) {
            return ops.getStringValue(input).flatMap(text -> {
                ResourceLocation id = tryParse(text);
                return id != null ? com.mojang.serialization.DataResult.success(id)
                        : com.mojang.serialization.DataResult.error(() -> "Not a valid resource location: " + text);
            });
        }

        @Override
        public <T> com.mojang.serialization.DataResult<T> encodeStart(com.mojang.serialization.DynamicOps<T> ops, ResourceLocation input) {
            return com.mojang.serialization.DataResult.success(ops.createString(input.toString()));
        }
    };

    private static boolean isValid(String part) {
        // Namespace and path share this check, so a namespace may hold '/', unlike Minecraft,
        // which allows '/' only in the path.
        return part != null && part.chars().allMatch(c -> c == '_' || c == '-' || c == '.' || c == '/'
                || c >= 'a' && c <= 'z' || c >= '0' && c <= '9');
    }

    public String getNamespace() {
        return namespace;
    }

    public String getPath() {
        return path;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ResourceLocation location && namespace.equals(location.namespace) && path.equals(location.path);
    }

    @Override
    public int hashCode() {
        return 31 * namespace.hashCode() + path.hashCode();
    }

    @Override
    public int compareTo(ResourceLocation other) {
        int byPath = path.compareTo(other.path);
        return byPath != 0 ? byPath : namespace.compareTo(other.namespace);
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }

    /** Written as its text, length first. */
    public static final StreamCodec<ByteBuf, ResourceLocation> STREAM_CODEC = StreamCodec.of((buffer, id) -> {
        byte[] text = id.toString().getBytes(StandardCharsets.UTF_8);
        // The length goes as a four-byte int, unlike Minecraft, which writes the text with a
        // VarInt length.
        buffer.writeInt(text.length).writeBytes(text);
    }, buffer -> parse(buffer.readCharSequence(buffer.readInt(), StandardCharsets.UTF_8).toString()));
}
