/*
 * Stops TMRV-wrapped aspect-source recipes from reporting recipe-tree support by cancelling
 * supportsRecipeTree at its head and returning false. A recipe matches if its category id is one
 * of two known aspect-source categories. Otherwise it matches by the shadowed recipe id, either
 * directly under either namespace or as a TMRV-namespaced id that embeds one of them. Recipes that
 * do not match run the original method untouched. A static flag shared by every recipe limits the
 * info message to one line.
 */
package net.briroza.skina.goldentweaks.mixin.fix.thaumcraft;

import dev.emi.emi.api.recipe.EmiRecipeCategory;
import dev.nolij.toomanyrecipeviewers.impl.recipe.TMRVRecipe;

import net.briroza.skina.goldentweaks.GoldenTweaks;
import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Disables the EMI cost-per-batch tooltip for aspect-source recipes wrapped by TMRV, so that
 * hovering them does not build and render thousands of source items.
 *
 * Aspect-source recipes are recognised by their category id or by their (possibly TMRV-wrapped)
 * recipe id.
 */
@Mixin(value = TMRVRecipe.class, remap = false)
public abstract class AspectSourceRecipeCostMixin {

    /** Category id of the Thaumcraft aspect-source recipes. */
    @Unique
    private static final ResourceLocation GT_ASPECT_SOURCES =
            ResourceLocation.fromNamespaceAndPath("thaumcraft", "aspect_sources");

    /**
     * The older category id is accepted alongside the current one, and its namespace is also
     * matched literally by gt$matchesWrappedId.
     */
    @Unique
    private static final ResourceLocation GT_LEGACY_ASPECT_SOURCES =
            ResourceLocation.fromNamespaceAndPath("scex_aspect_jei", "sources");

    /** Namespace of recipe ids wrapped by TMRV. */
    @Unique
    private static final String TMRV = "toomanyrecipeviewers";

    /**
     * Serves two checks: a startsWith test for direct ids, and the tail of the contains test for
     * TMRV ids, where it forms segments such as "thaumcraft/source/".
     */
    @Unique
    private static final String SOURCE_PATH_PREFIX = "source/";

    /**
     * Static, so it is set by the first matching recipe of any instance and the message is never
     * repeated after that.
     */
    @Unique
    private static boolean gt$logged = false;

    /**
     * The id of the wrapper itself; it may be null, which gt$matchesWrappedId handles.
     */
    @Shadow
    public ResourceLocation id;

    /**
     * Returning false from supportsRecipeTree() for aspect-source recipes disables the
     * EMI cost-per-batch tooltip for them.
     */
    @Inject(method = "supportsRecipeTree", at = @At("HEAD"), cancellable = true)
    private void gt$skipAspectSourceCost(CallbackInfoReturnable<Boolean> cir) {
        // Returning without touching cir lets the original supportsRecipeTree run and give its own
        // answer.
        if (!gt$isAspectSource()) {
            return;
        }
        if (!gt$logged) {
            gt$logged = true;
            GoldenTweaks.LOGGER.info(
                    "[GT] aspect-source recipe: disabled EMI cost-per-batch tooltip "
                    + "(prevents building/rendering thousands of source items on hover)");
        }
        // Setting a return value on a cancellable HEAD injection skips the original body entirely.
        cir.setReturnValue(false);
    }

    @Unique
    private boolean gt$isAspectSource() {
        // The cast through Object is needed because the mixin class is not a TMRVRecipe subtype to
        // the compiler, though at runtime this is the target instance.
        EmiRecipeCategory category = ((TMRVRecipe) (Object) this).getCategory();
        if (category != null) {
            ResourceLocation categoryId = category.getId();
            // equals is called on the constants, so a null category id just fails the test.
            if (GT_ASPECT_SOURCES.equals(categoryId) || GT_LEGACY_ASPECT_SOURCES.equals(categoryId)) {
                return true;
            }
        }

        // Fallback for a null or unmatched category, so recipes with an unexpected category are
        // still caught by id.
        return gt$matchesWrappedId(id);
    }

    @Unique
    private static boolean gt$matchesWrappedId(ResourceLocation recipeId) {
        if (recipeId == null) {
            return false;
        }

        // For example thaumcraft:source/x matches here, while thaumcraft:other/source/x does not,
        // because the prefix must start the path.
        if ("thaumcraft".equals(recipeId.getNamespace())
                && recipeId.getPath().startsWith(SOURCE_PATH_PREFIX)) {
            return true;
        }

        if ("scex_aspect_jei".equals(recipeId.getNamespace())
                && recipeId.getPath().startsWith(SOURCE_PATH_PREFIX)) {
            return true;
        }

        String wrappedPath = recipeId.getPath();
        // contains allows the embedded segment anywhere, so
        // toomanyrecipeviewers:a/thaumcraft/source/b matches, while a TMRV id without either
        // segment returns false.
        return TMRV.equals(recipeId.getNamespace())
                && (wrappedPath.contains("thaumcraft/" + SOURCE_PATH_PREFIX)
                        || wrappedPath.contains("scex_aspect_jei/" + SOURCE_PATH_PREFIX));
    }

}
