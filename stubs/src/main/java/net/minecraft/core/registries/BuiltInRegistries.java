// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.core.registries;

import java.util.List;

import com.simibubi.create.api.registry.CreateBuiltInRegistries;

import mekanism.api.MekanismAPI;

import net.minecraft.core.DefaultedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.inventory.MenuType;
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
    public static final Registry<SoundEvent> SOUND_EVENT = new Registry<>(Registries.SOUND_EVENT);
    public static final Registry<Block> BLOCK = new DefaultedRegistry<>(Registries.BLOCK, ResourceLocation.withDefaultNamespace("air"));
    public static final Registry<net.minecraft.world.level.block.entity.BlockEntityType<?>> BLOCK_ENTITY_TYPE = new Registry<>(Registries.BLOCK_ENTITY_TYPE);
    public static final Registry<MenuType<?>> MENU = new Registry<>(Registries.MENU);
    public static final Registry<net.minecraft.world.item.crafting.RecipeType<?>> RECIPE_TYPE = new Registry<>(Registries.RECIPE_TYPE);
    public static final Registry<net.minecraft.world.item.crafting.RecipeSerializer<?>> RECIPE_SERIALIZER = new Registry<>(Registries.RECIPE_SERIALIZER);

    /**
     * Every registry in the order the loader fires their register events (NeoForge's and the
     * played mods' own ones included); fluids come before the blocks and items built from them.
     */
    public static final List<Registry<?>> REGISTRIES = List.of(SOUND_EVENT, NeoForgeRegistries.FLUID_TYPES, FLUID, BLOCK, ITEM, CREATIVE_MODE_TAB,
            BLOCK_ENTITY_TYPE, MENU, RECIPE_TYPE, RECIPE_SERIALIZER, MekanismAPI.CHEMICAL_REGISTRY, CreateBuiltInRegistries.MOUNTED_ITEM_STORAGE_TYPE);

    /** The registry of the registries above. */
    public static final Registry<Registry<?>> REGISTRY = new Registry<>(ResourceKey.createRegistryKey(ResourceLocation.withDefaultNamespace("root")));

    static {
        // Only these five registries are listed in the root registry in this stub, while the game
        // lists every built-in registry there.
        for (Registry<?> registry : List.of(ITEM, CREATIVE_MODE_TAB, BLOCK, FLUID, MENU)) {
            REGISTRY.register(registry.key().location(), registry);
        }
    }

    private BuiltInRegistries() {
    }
}
