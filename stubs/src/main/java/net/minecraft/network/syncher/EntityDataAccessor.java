// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.network.syncher;

public record EntityDataAccessor<T>(int id, EntityDataSerializer<T> serializer) {
}
