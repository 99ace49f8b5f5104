/*
 * Rewrites the texture argument that paddedBackground passes to JEI's drawableBuilder, so padded
 * recipe backgrounds load from goldentweaks' resources. Only Thermal container textures are
 * remapped; everything else passes through unchanged.
 */
package net.briroza.skina.goldentweaks.mixin.fix.thermal;

import cofh.thermal.lib.compat.jei.ThermalRecipeCategory;

import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

/**
 * Replace Thermal's container texture in JEI padded backgrounds with goldentweaks' own copy under
 * {@code textures/gui/thermal_jei/}.
 */
@Mixin(value = ThermalRecipeCategory.class, remap = false)
public abstract class ThermalRecipeCategoryMixin {

    /**
     * This is the prefix a path must start with to be redirected. The trailing slash keeps sibling
     * folders such as textures/gui/containers/ from matching.
     */
    private static final String THERMAL_CONTAINER = "textures/gui/container/";

    @ModifyArg(
            method = "paddedBackground",
            at =
                    @At(
                            value = "INVOKE",
                            target =
                                    "Lmezz/jei/api/helpers/IGuiHelper;"
                                            + "drawableBuilder(Lnet/minecraft/resources/ResourceLocation;"
                                            + "IIII)Lmezz/jei/api/gui/drawable/IDrawableBuilder;"),
            index = 0)
    private static ResourceLocation gt$slotsOnlyBackground(ResourceLocation texture) {
        // A null location, a namespace other than thermal, or a path outside the container folder
        // returns the argument as given.
        if (texture == null
                || !"thermal".equals(texture.getNamespace())
                || !texture.getPath().startsWith(THERMAL_CONTAINER)) {
            return texture;
        }
        // Only the leading textures/gui/ is cut. So thermal:textures/gui/container/x.png becomes
        // goldentweaks:textures/gui/thermal_jei/container/x.png.
        return ResourceLocation.fromNamespaceAndPath(
                "goldentweaks",
                "textures/gui/thermal_jei/" + texture.getPath().substring("textures/gui/".length()));
    }
}
