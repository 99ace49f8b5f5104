/*
 * Holds the deferred registers and holders for the chemical reaction recipe type and serializer in
 * the goldentweaks namespace, both keyed by the recipe's ID. The serializer supplier resolves TYPE
 * when it runs, so the serializer holds the registered type instance. register must be given the
 * event bus before registration takes place so that both registers add their entries.
 */
package net.briroza.skina.goldentweaks.content.multiblock.common;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class GTChemicalReactionRecipes {
    public static final DeferredRegister<RecipeSerializer<?>> SERIALIZERS =
            DeferredRegister.create(Registries.RECIPE_SERIALIZER, "goldentweaks");
    public static final DeferredRegister<RecipeType<?>> TYPES =
            DeferredRegister.create(Registries.RECIPE_TYPE, "goldentweaks");

    public static final DeferredHolder<RecipeType<?>, RecipeType<GTChemicalReactionRecipe>> TYPE =
            TYPES.register(GTChemicalReactionRecipe.ID, () -> RecipeType.simple(ResourceLocation.fromNamespaceAndPath("goldentweaks", GTChemicalReactionRecipe.ID)));
    public static final DeferredHolder<RecipeSerializer<?>, GTChemicalReactionRecipe.Serializer> SERIALIZER =
            SERIALIZERS.register(GTChemicalReactionRecipe.ID, () -> new GTChemicalReactionRecipe.Serializer(TYPE.get()));

    private GTChemicalReactionRecipes() {
    }

    public static void register(IEventBus eventBus) {
        SERIALIZERS.register(eventBus);
        TYPES.register(eventBus);
    }
}
