// Stand-in for EMI Ores (cc.abbie.emi_ores), written from the mod's callers.
package cc.abbie.emi_ores.compat.emi.stack;

import dev.emi.emi.api.stack.EmiStack;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;

/** A biome shown in EMI as a stack, where an ore generates. */
public class BiomeEmiStack extends EmiStack {
    private final Biome biome;

    public BiomeEmiStack(Biome biome) {
        this.biome = biome;
    }

    /** The biome's id, from the biome registry of the client's world. */
    @Override
    public ResourceLocation getId() {
        return Minecraft.getInstance().level.registryAccess().registryOrThrow(Registries.BIOME).getKey(biome);
    }
}
