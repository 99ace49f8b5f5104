/*
 * Declares the advanced chemical reaction recipe type and its serializer under the goldentweaks
 * namespace. Recipes of this type are handled by the shared GTChemicalReactionRecipe class, so
 * they differ from ordinary chemical reactions only in their type. The serializer is tied to this
 * type, which lets loaded recipes report it as their type. register must be called with the event
 * bus so that both deferred registers are filled before TYPE or SERIALIZER is read.
 */
package net.briroza.skina.goldentweaks.content.multiblock.advanced_chemical_plant;

import net.briroza.skina.goldentweaks.content.multiblock.common.GTChemicalReactionRecipe;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class GTAdvancedChemicalReactionRecipes {
    public static final DeferredRegister<RecipeSerializer<?>> SERIALIZERS =
            DeferredRegister.create(Registries.RECIPE_SERIALIZER, "goldentweaks");
    public static final DeferredRegister<RecipeType<?>> TYPES =
            DeferredRegister.create(Registries.RECIPE_TYPE, "goldentweaks");

    public static final String DIRECTORY = "advanced_chemical_reaction";

    /**
     * The type's id matches its registry name, so the type and its registry entry share one
     * location.
     */
    public static final DeferredHolder<RecipeType<?>, RecipeType<GTChemicalReactionRecipe>> TYPE =
            TYPES.register("advanced_chemical_reaction", () -> RecipeType.<GTChemicalReactionRecipe>simple(
                    ResourceLocation.fromNamespaceAndPath("goldentweaks", "advanced_chemical_reaction")));

    /**
     * The supplier reads TYPE lazily when the serializer entry is created, so every recipe this
     * serializer decodes reports the advanced type rather than the ordinary chemical reaction
     * type.
     */
    public static final DeferredHolder<RecipeSerializer<?>, GTChemicalReactionRecipe.Serializer> SERIALIZER =
            SERIALIZERS.register("advanced_chemical_reaction",
                    () -> new GTChemicalReactionRecipe.Serializer(TYPE.get()));

    private GTAdvancedChemicalReactionRecipes() {
    }

    public static void register(IEventBus eventBus) {
        SERIALIZERS.register(eventBus);
        TYPES.register(eventBus);
    }
}
