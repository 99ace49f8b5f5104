// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.network.syncher;

public final class EntityDataSerializers {
    public static final EntityDataSerializer<String> STRING = new EntityDataSerializer<>() {
    };
    public static final EntityDataSerializer<Float> FLOAT = new EntityDataSerializer<>() {
    };

    private EntityDataSerializers() {
    }
}
