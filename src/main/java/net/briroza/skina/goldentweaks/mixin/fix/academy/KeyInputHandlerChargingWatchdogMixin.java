/*
 * Client-side watchdog for four charging skill slots. Each client tick counts how long a held slot
 * has gone without an accepted charging confirmation. After 100 such ticks it sends one cancel
 * packet and resets the slot locally. A slot's counter is zeroed by an accepted confirmation, by
 * any resetChargingSlot call, and whenever its key is released.
 */
package net.briroza.skina.goldentweaks.mixin.fix.academy;

import com.mohistmc.academy.client.KeyInputHandler;
import com.mohistmc.academy.network.ChargingCancelPacket;

import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(KeyInputHandler.class)
public class KeyInputHandlerChargingWatchdogMixin {
    // 充能槽卡住时的自校验：技能持续按住超过超时仍未收到充能确认
    // → 补发带原 epoch 的一次 cancel 包（无 epoch 则只清本地态）。
    @Unique
    private static final int gt$TIMEOUT_TICKS = 100; // ~5s

    /**
     * Per-slot tick counters shared by all three hooks. The reset hooks ignore slot indexes
     * outside 0 to 3.
     */
    @Unique
    private static final int[] gt$unconfirmedTicks = new int[4];

    @Shadow
    @Final
    private static String[] CHARGING_SKILLS;

    @Shadow
    @Final
    private static long[] CHARGING_EPOCHS;

    @Inject(method = "acceptChargingState", at = @At("RETURN"))
    private static void gt$markChargingConfirmed(int slot, String prefixId, long epoch, long generation,
                                                 boolean charging, int remainingTicks,
                                                 CallbackInfoReturnable<Boolean> cir) {
        // Only a confirmation that the handler accepted (returns true) restarts the count.
        // Rejected updates leave the timeout running.
        if (cir.getReturnValueZ() && slot >= 0 && slot < gt$unconfirmedTicks.length) {
            gt$unconfirmedTicks[slot] = 0;
        }
    }

    @Inject(method = "resetChargingSlot", at = @At("HEAD"))
    private static void gt$clearChargingWatchdog(int slot, CallbackInfo ci) {
        if (slot >= 0 && slot < gt$unconfirmedTicks.length) {
            gt$unconfirmedTicks[slot] = 0;
        }
    }

    @Inject(method = "onClientTick", at = @At("TAIL"))
    private static void gt$reapStuckCharging(ClientTickEvent.Post event, CallbackInfo ci) {
        for (int slot = 0; slot < gt$unconfirmedTicks.length; slot++) {
            // Releasing the key clears the count, so only unbroken holding builds toward the
            // timeout.
            if (!KeyInputHandler.isSkillHeld(slot)) {
                gt$unconfirmedTicks[slot] = 0;
                continue;
            }
            // Pre-increment: the counter reaches 101 on the 101st held tick without confirmation,
            // and that is the first tick that acts.
            if (++gt$unconfirmedTicks[slot] <= gt$TIMEOUT_TICKS) {
                continue;
            }
            // Zeroed here so a key that stays held gets a fresh 100-tick window.
            gt$unconfirmedTicks[slot] = 0;
            // 补发一次 cancel（沿用原 epoch）
            String skillId = CHARGING_SKILLS[slot];
            long epoch = CHARGING_EPOCHS[slot];
            // A null skill id also skips the packet, not only a zero epoch.
            if (epoch != 0L && skillId != null) {
                PacketDistributor.sendToServer(new ChargingCancelPacket(slot, skillId, epoch));
            }
            // This call also runs gt$clearChargingWatchdog for the same slot.
            KeyInputHandler.resetChargingSlot(slot);
        }
    }
}
