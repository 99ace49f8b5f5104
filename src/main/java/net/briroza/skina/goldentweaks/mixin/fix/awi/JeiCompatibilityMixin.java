/*
 * Stops AWI's JEI compatibility from registering its recipe categories when EMI's registry already
 * holds AWI's own EMI recipe category. The head injection scans EmiRecipes.categories by class
 * name and, on a match, empties the shadowed static dimensions map and cancels registration;
 * @Pseudo lets the mixin name a target class that may be absent.
 */
package net.briroza.skina.goldentweaks.mixin.fix.awi;

import dev.emi.emi.registry.EmiRecipes;

import java.util.Map;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * When EMI already holds AWI's native EMI recipe category, AWI's JEI
 * compatibility skips registering its categories and clears its
 * {@code dimensions} map, leaving the EMI integration in charge.
 */
@Pseudo
@Mixin(targets = "com.yanny.awi.jei.compatibility.JeiCompatibility", remap = false)
public abstract class JeiCompatibilityMixin {

    @Shadow @Final private static Map<?, ?> dimensions;

    @Inject(
            method = "registerCategories",
            at = @At("HEAD"),
            cancellable = true
    )
    private void gt$preferNativeEmi(CallbackInfo ci) {
        // Matching by class name avoids referencing AWI's EMI class directly; the result depends
        // on EMI having registered its categories before this method runs.
        boolean emiHasDuplications = EmiRecipes.categories.stream()
                .anyMatch(c -> c.getClass().getName()
                        .equals("com.yanny.awi.emi.compatibility.EmiCompatibility$RecipeCategory"));
        if (emiHasDuplications) {
            // Cleared along with the cancel, so the skipped JEI side keeps no dimension entries.
            dimensions.clear();
            ci.cancel();
        }
    }
}
