// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.core.component;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import net.minecraft.core.RegistryAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/** The vanilla component types the mod uses, by id. */
public final class DataComponents {
    /** Saved as its JSON text. */
    private static final Codec<Component> COMPONENT = new Codec<>() {
        @Override
        public <T> DataResult<Component> parse(DynamicOps<T> ops, T input) {
            return ops.getStringValue(input).map(json -> Component.Serializer.fromJson(json, RegistryAccess.EMPTY));
        }

        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Component input) {
            return DataResult.success(ops.createString(Component.Serializer.toJson(input, RegistryAccess.EMPTY)));
        }
    };

    static final Map<ResourceLocation, DataComponentType<?>> BY_ID = new LinkedHashMap<>();

    public static final DataComponentType<Component> CUSTOM_NAME = register("custom_name", COMPONENT);

    private DataComponents() {
    }

    private static <T> DataComponentType<T> register(String name, Codec<T> codec) {
        DataComponentType<T> type = new DataComponentType<>() {
            @Override
            public Codec<T> codec() {
                return codec;
            }

            @Override
            public String toString() {
                return "minecraft:" + name;
            }
        };
        // Types go into this class's own map here, while the game registers component types in its
        // data component type registry.
        BY_ID.put(ResourceLocation.withDefaultNamespace(name), type);
        return type;
    }
}
