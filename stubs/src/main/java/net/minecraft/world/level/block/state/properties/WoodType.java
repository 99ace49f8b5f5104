// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.world.level.block.state.properties;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

public record WoodType(String name) {
    private static final List<WoodType> VALUES = new ArrayList<>();
    /**
     * Only oak and spruce; Minecraft registers every vanilla wood type.
     */
    public static final WoodType OAK = register(new WoodType("oak"));
    public static final WoodType SPRUCE = register(new WoodType("spruce"));

    public static WoodType register(WoodType type) {
        VALUES.add(type);
        return type;
    }

    public static Stream<WoodType> values() {
        return VALUES.stream();
    }
}
