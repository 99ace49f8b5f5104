/*
 * Skips the pressing recipe for the super_iridium material during
 * CreateCompatModule.onCommonSetup, while every other material is registered as before.
 */
package net.briroza.skina.goldentweaks.mixin.fix.jaopca;

import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

import thelm.jaopca.compat.create.CreateCompatModule;
import thelm.jaopca.compat.create.CreateHelper;

@Mixin(value = CreateCompatModule.class, remap = false)
public abstract class JaopcaCreatePlateRecipeMixin {
    @Unique
    private static final String GT_BLOCKED_MATERIAL = "super_iridium";

    @Redirect(method = "onCommonSetup", at = @At(value = "INVOKE", target = "Lthelm/jaopca/compat/create/CreateHelper;registerPressingRecipe(Lnet/minecraft/resources/ResourceLocation;Ljava/lang/Object;Ljava/lang/Object;I)Z"))
    private boolean goldentweaks$skipSuperIridiumPlate(CreateHelper helper, ResourceLocation recipeId,
                                                       Object materialIdentifier, Object materialObject, int platesPerItem) {
        // The material is the part of the path after the last dot, so a.b.super_iridium gives
        // super_iridium. A path with no dot is compared whole because lastIndexOf returns -1.
        if (recipeId != null && GT_BLOCKED_MATERIAL.equals(
                recipeId.getPath().substring(recipeId.getPath().lastIndexOf('.') + 1))) {
            // false reports that no recipe was registered.
            return false;
        }
        // A null recipeId skips the check and goes straight to the helper.
        return helper.registerPressingRecipe(recipeId, materialIdentifier, materialObject, platesPerItem);
    }
}
