/*
 * Swaps the description key for profession-sell modifiers in the current catalog. The map is
 * updated after currentDefinitions returns, and other definitions are left as they are.
 */
package net.briroza.skina.goldentweaks.mixin.fix.createaerofreight;

import cn.blockforge.generated.createareofreight.api.modifier.ModifierDefinition;
import cn.blockforge.generated.createareofreight.modifier.ModifierCatalog;

import java.util.Map;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = ModifierCatalog.class, remap = false)
public abstract class ModifierCatalogMixin {
    @Inject(method = "currentDefinitions", at = @At("RETURN"))
    private static void gt$professionDescriptions(CallbackInfoReturnable<Map<String, ModifierDefinition>> cir) {
        // replaceAll edits the returned map directly, so the caller receives the changed
        // definitions.
        cir.getReturnValue().replaceAll((id, definition) -> {
            String prefix = "goldentweaks_bountiful_";
            if (!definition.value().startsWith(prefix) || !definition.value().endsWith("_sell")) return definition;
            String profession = definition.value().substring(prefix.length());
            // Every field is copied except the description, which is built from the full
            // remainder. For example, "goldentweaks_bountiful_miner_sell" gives
            // "tooltip.goldentweaks.aerofreight.miner_sell".
            return new ModifierDefinition(definition.id(), definition.category(), definition.nameKey(),
                    "tooltip.goldentweaks.aerofreight." + profession, definition.score(), definition.value());
        });
    }
}
