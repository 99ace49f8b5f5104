package net.briroza.skina.goldentweaks.mixin.fix.mekanicalcreate;

import java.util.HashMap;
import java.util.Map;

import net.briroza.skina.goldentweaks.compat.mekanicalcreate.BoundedCandidateMap;
import net.minecraft.world.item.crafting.RecipeManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Replace the freshly created {@code HashMap} submap of the candidate catalog with our
 * {@link BoundedCandidateMap}, so each submap stays bounded.
 * <p>
 * The {@code lambda$candidateCatalog$28} method creates a missing submap. When it returns
 * an empty plain {@code HashMap}, we swap it for a {@link BoundedCandidateMap}.
 * <p>
 * {@code require = 0} plus the instanceof check keep the mixin a no-op on versions where
 * the lambda is missing or already returns a different map implementation.
 */
@Mixin(targets = "io.github.langqi99.mekanicalcreate.content.SimulationRecipeResolver", remap = false)
public class MekanicalCreateCandidateCacheMixin {

    @Inject(
            method = "lambda$candidateCatalog$28",
            at = @At("RETURN"),
            cancellable = true,
            require = 0
    )
    private static void gt$boundCandidateCache(RecipeManager recipeManager, CallbackInfoReturnable<Map<?, ?>> cir) {
        // Only an empty plain HashMap is swapped, and nothing has been stored in it yet. A map
        // that already holds entries or is already bounded passes through untouched.
        Map<?, ?> created = cir.getReturnValue();
        // A BoundedCandidateMap may itself be a HashMap, so it is excluded first; otherwise every
        // returned map would be replaced again.
        if (created instanceof HashMap<?, ?> && !(created instanceof BoundedCandidateMap<?, ?>) && created.isEmpty()) {
            cir.setReturnValue(new BoundedCandidateMap<>());
        }
    }
}
