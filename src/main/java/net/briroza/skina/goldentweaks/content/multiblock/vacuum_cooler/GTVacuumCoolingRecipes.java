/*
 * Registers the vacuum cooling recipe type and its serializer, both under the id
 * goldentweaks:vacuum_cooling. The serializer is the shared GTChemicalReactionRecipe one, tied to
 * this type, so these recipes use the chemical reaction format but stay separate from other
 * machines' recipes.
 */
package net.briroza.skina.goldentweaks.content.multiblock.vacuum_cooler;

import net.briroza.skina.goldentweaks.content.multiblock.common.GTChemicalReactionRecipe;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class GTVacuumCoolingRecipes {
    public static final String DIRECTORY = "vacuum_cooling";

    public static final DeferredRegister<RecipeSerializer<?>> SERIALIZERS =
            DeferredRegister.create(Registries.RECIPE_SERIALIZER, "goldentweaks");
    public static final DeferredRegister<RecipeType<?>> TYPES =
            DeferredRegister.create(Registries.RECIPE_TYPE, "goldentweaks");

    public static final DeferredHolder<RecipeType<?>, RecipeType<GTChemicalReactionRecipe>> TYPE =
            TYPES.register(DIRECTORY, () -> RecipeType.simple(
                    ResourceLocation.fromNamespaceAndPath("goldentweaks", DIRECTORY)));
    /**
     * TYPE.get() is evaluated only when the serializer supplier runs during registration, not when
     * this class loads.
     */
    public static final DeferredHolder<RecipeSerializer<?>, GTChemicalReactionRecipe.Serializer> SERIALIZER =
            SERIALIZERS.register(DIRECTORY, () -> new GTChemicalReactionRecipe.Serializer(TYPE.get()));

    private GTVacuumCoolingRecipes() { }

    /**
     * Called from GTVacuumCoolerMultiblock.register; TYPE and SERIALIZER resolve only after both
     * registers are attached.
     */
    public static void register(IEventBus modEventBus) {
        SERIALIZERS.register(modEventBus);
        TYPES.register(modEventBus);
    }
}
