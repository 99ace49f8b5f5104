// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.server.packs.repository;

public record KnownPack(String namespace, String id, String version) {
}
