// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.server.packs.resources;

/** Something that reloads from the resources; the stand-in host reloads in one step. */
public interface PreparableReloadListener {
    void reload(ResourceManager manager);
}
