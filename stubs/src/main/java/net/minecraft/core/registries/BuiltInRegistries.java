// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.core.registries;

import java.util.List;

import mekanism.api.MekanismAPI;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public final class BuiltInRegistries {
    public static final Registry<Item> ITEM = new Registry<>(Registries.ITEM);
    public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = new Registry<>(Registries.CREATIVE_MODE_TAB);
    public static final Registry<Fluid> FLUID = new Registry<>(Registries.FLUID);
    public static final Registry<Attribute> ATTRIBUTE = new Registry<>(Registries.ATTRIBUTE);
    public static final Registry<Block> BLOCK = new Registry<>(Registries.BLOCK);

    /**
     * Every registry in the order the loader fires their register events (NeoForge's and the
     * played mods' own ones included); fluids come before the blocks and items built from them.
     */
    public static final List<Registry<?>> REGISTRIES = List.of(NeoForgeRegistries.FLUID_TYPES, FLUID, BLOCK, ITEM, CREATIVE_MODE_TAB,
            MekanismAPI.CHEMICAL_REGISTRY);

    /** The registry of the registries above. */
    public static final Registry<Registry<?>> REGISTRY = new Registry<>(ResourceKey.createRegistryKey(ResourceLocation.withDefaultNamespace("root")));

    static {
        for (Registry<?> registry : List.of(ITEM, CREATIVE_MODE_TAB, BLOCK, FLUID)) {
            REGISTRY.register(registry.key().location(), registry);
        }
    }

    private BuiltInRegistries() {
    }
}
