/*
 * Removes a fixed set of recipe ids from the recipes handed to RecipeManager.replaceRecipes by
 * swapping the incoming argument for a filtered list before the method body runs. Every other
 * recipe keeps its original order.
 */
package net.briroza.skina.goldentweaks.mixin.fix.mekanism;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(RecipeManager.class)
public class RemoveEtheneOxygenRecipeMixin {
    /**
     * Ids are matched exactly by namespace and path, and an id that is not among the loaded
     * recipes simply never matches.
     */
    private static final Set<ResourceLocation> TARGETS = Set.of(
            ResourceLocation.fromNamespaceAndPath("mekanism", "reaction/substrate/ethene_oxygen"),
            ResourceLocation.fromNamespaceAndPath("mekanism", "hdpe_rod"),
            ResourceLocation.fromNamespaceAndPath("mekanism", "hdpe_stick"),
            ResourceLocation.fromNamespaceAndPath("mekanism", "control_circuit/advanced"),
            ResourceLocation.fromNamespaceAndPath("mekanism", "enriching/hdpe_sheet"),
            ResourceLocation.fromNamespaceAndPath("mekanism", "pigment_mixer"),
            ResourceLocation.fromNamespaceAndPath("mekmm", "large_pigment_mixer")
    );

    @ModifyVariable(method = "replaceRecipes", at = @At("HEAD"), argsOnly = true)
    private Iterable<RecipeHolder<?>> gt$removeRecipes(Iterable<RecipeHolder<?>> recipes) {
        List<RecipeHolder<?>> filtered = new ArrayList<>();
        for (RecipeHolder<?> holder : recipes) {
            if (!TARGETS.contains(holder.id())) {
                filtered.add(holder);
            }
        }
        // A new list is returned, so the caller's iterable is only read, not changed.
        return filtered;
    }
}
