/*
 * Cancels setPlugin before its body runs whenever the shadowed plugin field is already non-null.
 * This way the first plugin assigned to a recipe stays bound.
 */
package net.briroza.skina.goldentweaks.mixin.fix.tmrv;

import dev.nolij.toomanyrecipeviewers.plugin.Plugin;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Keep the first plugin binding; later setPlugin calls are ignored once a plugin is set. */
@Mixin(
        targets = "dev.nolij.toomanyrecipeviewers.impl.jei.api.recipe.RecipeManager$Category$Recipe",
        remap = false)
public abstract class TmrvRecipeSetPluginMixin {

    @Shadow private Plugin plugin;

    @Inject(method = "setPlugin", at = @At("HEAD"), cancellable = true)
    private void goldentweaks$idempotentSetPlugin(Plugin incoming, CallbackInfo ci) {
        // While the field is still null, the original body runs. That includes a call passing
        // null, which leaves later calls free to bind.
        if (plugin != null) ci.cancel();
    }
}
