/*
 * Cancels PaperDrillEffect.givePaper for players whose abilities have instabuild, the flag set in
 * creative mode. For all other players the method runs normally.
 */
package net.briroza.skina.goldentweaks.mixin.fix.academy;

import com.mohistmc.academy.skill.ability.telekinesis.PaperDrillEffect;

import net.minecraft.server.level.ServerPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(PaperDrillEffect.class)
public class PaperDrillCreativePaperMixin {

    // 创造模式不返还纸：直接跳过 givePaper
    @Inject(method = "givePaper", at = @At("HEAD"), cancellable = true)
    private static void gt$noPaperRefundInCreative(ServerPlayer player, CallbackInfo ci) {
        // Cancelling at HEAD skips the whole method body, not just the item grant.
        if (player.getAbilities().instabuild) {
            ci.cancel();
        }
    }
}
