/*
 * Intercepts the map that CandidateCatalog.create passes to Collections.unmodifiableMap and hands
 * over the result of GTCandidateIndexes.compactSingletons instead, so the catalog wraps that
 * returned map rather than the freshly built index.
 */
package net.briroza.skina.goldentweaks.mixin.fix.mekanicalcreate;

import java.util.List;
import java.util.Map;

import net.briroza.skina.goldentweaks.compat.mekanicalcreate.GTCandidateIndexes;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

@Mixin(targets = "io.github.langqi99.mekanicalcreate.content.SimulationRecipeResolver$CandidateCatalog", remap = false)
public abstract class MekanicalCreateCandidateIndexMixin {
    @ModifyArg(
            method = "create",
            at = @At(value = "INVOKE", target = "Ljava/util/Collections;unmodifiableMap(Ljava/util/Map;)Ljava/util/Map;"),
            index = 0
    )
    private static Map<Object, List<Object>> gt$shareSingletonIndexes(Map<Object, List<Object>> index) {
        // The returned map becomes the catalog's stored index, so lookups see exactly what
        // compactSingletons keeps.
        return GTCandidateIndexes.compactSingletons(index);
    }
}
