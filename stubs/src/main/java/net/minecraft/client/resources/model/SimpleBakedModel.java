// Stand-in for Minecraft (net.minecraft) as Accelerated Rendering leaves it, written from the mod's callers.
package net.minecraft.client.resources.model;

import java.util.Map;

import it.unimi.dsi.fastutil.objects.Object2ObjectOpenHashMap;

public class SimpleBakedModel {
    /** Accelerated Rendering's per-model mesh and merge maps, each built empty in the constructor. */
    public final Map<Object, Object> meshes;
    public final Map<Object, Object> merges;

    public SimpleBakedModel() {
        this.meshes = new Object2ObjectOpenHashMap<>();
        this.merges = new Object2ObjectOpenHashMap<>();
    }
}
