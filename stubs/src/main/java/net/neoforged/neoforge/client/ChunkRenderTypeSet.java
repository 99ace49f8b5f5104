// Stand-in for NeoForge, written from the mod's callers.
package net.neoforged.neoforge.client;

import java.util.List;

import net.minecraft.client.renderer.RenderType;

public final class ChunkRenderTypeSet {
    private final List<RenderType> types;

    private ChunkRenderTypeSet(List<RenderType> types) {
        this.types = types;
    }

    public static ChunkRenderTypeSet of(RenderType... types) {
        // Keeps the given order and duplicates, unlike NeoForge's set.
        return new ChunkRenderTypeSet(List.of(types));
    }

    public List<RenderType> asList() {
        return types;
    }
}
