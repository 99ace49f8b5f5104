// Stand-in for Thaumcraft (thaumcraft), written from the mod's callers.
package thaumcraft.common.worldgen;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;

public final class TCBiomes {
    public static final ResourceKey<Biome> MAGICAL_FOREST = create("magical_forest");
    public static final ResourceKey<Biome> EERIE = create("eerie");
    public static final ResourceKey<Biome> TAINTED_LAND = create("tainted_land");

    private TCBiomes() {
    }

    private static ResourceKey<Biome> create(String name) {
        return ResourceKey.create(Registries.BIOME, ResourceLocation.fromNamespaceAndPath("thaumcraft", name));
    }
}
