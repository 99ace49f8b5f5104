/*
 * Intercepts the lost-maid marking that runs when an entity joins a level. While AltarSummonGuard
 * reports a summon in progress, a joining maid skips the marking entirely. Any IS_LOST_MAID flag
 * it already carries is first reset, in the same way the store-item mixin does it. Outside a
 * summon, and for entities that are not maids, the original method runs unchanged.
 */
package net.briroza.skina.goldentweaks.mixin.feature.touhoulostmaid;

import com.github.qichensn.data.LostMaidData;
import com.github.qichensn.event.ModEntityJoinLevelEvent;
import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.github.tartaricacid.touhoulittlemaid.entity.task.TaskIdle;
import com.github.tartaricacid.touhoulittlemaid.entity.task.TaskManager;

import net.briroza.skina.goldentweaks.compat.touhoulittlemaid.GoldenTweaksLostMaidData;
import net.briroza.skina.goldentweaks.compat.touhoulostmaid.AltarSummonGuard;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ModEntityJoinLevelEvent.class)
public class ModEntityJoinLevelEventMixin {

    /**
     * Static handler to match the static target; remap is off because the target belongs to a mod
     * and uses no Minecraft mapped names.
     */
    @Inject(method = "markLostMaid", at = @At("HEAD"), cancellable = true, remap = false)
    private static void goldenTweaks$skipAltarSummonedMaid(EntityJoinLevelEvent event, CallbackInfo ci) {
        // The guard is checked first, so outside a summon nothing here touches the event.
        if (!AltarSummonGuard.isSummoning()) {
            return;
        }
        // Non-maid entities fall through during a summon and still reach the original marking
        // code.
        if (event.getEntity() instanceof EntityMaid maid) {
            // An altar-summoned maid is not marked as lost: clear the lost-state flag,
            // tag it as tamed and skip the original marking.
            if (maid.getOrCreateData(LostMaidData.IS_LOST_MAID, false)) {
                maid.setData(LostMaidData.IS_LOST_MAID, false);
                maid.getOrCreateData(GoldenTweaksLostMaidData.TAMED_LOST_MAID, true);
                TaskManager.findTask(TaskIdle.UID).ifPresent(maid::setTask);
            }
            // Cancelled for every maid during a summon, including one whose flag was already
            // false, so markLostMaid never runs for it.
            ci.cancel();
        }
    }
}
