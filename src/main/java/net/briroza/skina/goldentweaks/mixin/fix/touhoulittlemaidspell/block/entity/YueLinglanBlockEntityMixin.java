/*
 * Cancels YueLinglanBlockEntity.tickStructureTrail at its start whenever the common config option
 * is on, so none of the method body runs for that call.
 */
package net.briroza.skina.goldentweaks.mixin.fix.touhoulittlemaidspell.block.entity;

import com.github.yimeng261.maidspell.block.entity.YueLinglanBlockEntity;

import net.briroza.skina.goldentweaks.config.GoldenTweaksCommonConfig;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

// Skips the structure trail tick when disabled in the config.
@Mixin(value = YueLinglanBlockEntity.class, remap = false)
public abstract class YueLinglanBlockEntityMixin {
    @Inject(method = "tickStructureTrail", at = @At("HEAD"), cancellable = true, remap = false)
    private void gt$disableStructureTrail(ServerLevel level, BlockPos pos, long gameTime, CallbackInfo ci) {
        // The option is read on every call rather than stored, so the config value current at each
        // tick decides. When the option is false, the original method runs untouched.
        if (GoldenTweaksCommonConfig.DISABLE_YUE_LINGLAN_STRUCTURE_TRAIL.get()) {
            ci.cancel();
        }
    }
}
