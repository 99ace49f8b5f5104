/*
 * Feeds JEI recipe registration from lists prepared ahead of time by GTMekanicalDeferredRecipes
 * instead of having registerRecipes compute display recipes directly. When the feature is on, a
 * cached list for the requested mode is used first. Otherwise it waits for the fluid-enabled list
 * and, for the item-only mode, derives and stores a filtered copy. Whenever no prepared list is
 * available, it falls back to the original getDisplayRecipes call.
 */
package net.briroza.skina.goldentweaks.mixin.fix.mekanicalcreate;

import io.github.langqi99.mekanicalcreate.client.jei.MekanicalCreateJeiPlugin;
import io.github.langqi99.mekanicalcreate.content.SimulationRecipeResolver;

import java.util.ArrayList;
import java.util.List;

import net.briroza.skina.goldentweaks.compat.mekanicalcreate.GTMekanicalDeferredRecipes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(value = MekanicalCreateJeiPlugin.class, remap = false)
public abstract class MekanicalCreateDeferredRecipesMixin {
    @Redirect(
            method = "registerRecipes",
            at = @At(
                    value = "INVOKE",
                    target = "Lio/github/langqi99/mekanicalcreate/content/SimulationRecipeResolver;getDisplayRecipes(Lnet/minecraft/world/level/Level;Z)Ljava/util/List;"
            )
    )
    private static List<SimulationRecipeResolver.DisplayRecipe> gt$usePrewarmed(
            Level level, boolean allowFluidProcessing) {

        if (!GTMekanicalDeferredRecipes.enabled()) {
            return SimulationRecipeResolver.getDisplayRecipes(level, allowFluidProcessing);
        }

        List<SimulationRecipeResolver.DisplayRecipe> cached =
                GTMekanicalDeferredRecipes.cached(level, allowFluidProcessing);
        if (cached != null) {
            return cached;
        }

        // Waits for the list built with fluid processing allowed, passing 300_000L as await's
        // limit. A null result means no prepared list came back.
        List<SimulationRecipeResolver.DisplayRecipe> fluid =
                GTMekanicalDeferredRecipes.await(level, true, 300_000L);
        if (fluid == null) {
            return SimulationRecipeResolver.getDisplayRecipes(level, allowFluidProcessing);
        }

        if (allowFluidProcessing) {
            return fluid;
        }

        // The item-only list is derived from the fluid list rather than resolved again, and stored
        // so a later cached lookup for this level finds it.
        List<SimulationRecipeResolver.DisplayRecipe> filtered = gt$deriveItemRecipes(fluid);
        GTMekanicalDeferredRecipes.storeItemResults(level, filtered);
        return filtered;
    }

    private static List<SimulationRecipeResolver.DisplayRecipe> gt$deriveItemRecipes(
            List<SimulationRecipeResolver.DisplayRecipe> fluidRecipes) {
        List<SimulationRecipeResolver.DisplayRecipe> filtered = new ArrayList<>(fluidRecipes.size());
        for (SimulationRecipeResolver.DisplayRecipe recipe : fluidRecipes) {
            String process = gt$process(recipe.id());
            // A recipe is dropped when its process is compacting, mixing, filling or emptying,
            // when a dynamic_ process has any fluid input or output, or when sequenced_assembly
            // has fluid inputs. A recipe whose id yields no process is always kept.
            boolean fluidRecipe =
                    "compacting".equals(process)
                            || "mixing".equals(process)
                            || "filling".equals(process)
                            || "emptying".equals(process)
                            || (process != null
                            && process.startsWith("dynamic_")
                            && (!recipe.fluidInputs().isEmpty() || !recipe.fluidOutputs().isEmpty()))
                            || ("sequenced_assembly".equals(process) && !recipe.fluidInputs().isEmpty());
            if (!fluidRecipe) {
                filtered.add(recipe);
            }
        }
        // List.copyOf returns an unmodifiable list, so the stored result cannot be altered through
        // the returned reference.
        return List.copyOf(filtered);
    }

    /**
     * Takes the segment after the first "/mekanicalcreate_" up to the next slash. For example,
     * "a/mekanicalcreate_mixing/b" yields "mixing" and "a/mekanicalcreate_filling" yields
     * "filling". A path with no such marker, including one that starts with "mekanicalcreate_"
     * with no slash before it, yields null.
     */
    private static String gt$process(ResourceLocation id) {
        String path = id.getPath();
        int marker = path.indexOf("/mekanicalcreate_");
        if (marker < 0) {
            return null;
        }
        int processStart = marker + "/mekanicalcreate_".length();
        int processEnd = path.indexOf('/', processStart);
        return processEnd < 0 ? path.substring(processStart) : path.substring(processStart, processEnd);
    }
}
