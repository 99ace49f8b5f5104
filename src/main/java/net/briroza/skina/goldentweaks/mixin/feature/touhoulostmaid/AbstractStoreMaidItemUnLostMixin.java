/*
 * Hooks the end of spawnFromStore so that a maid released from a store item leaves the lost state.
 * It reads and writes the maid's data entries through the keys in LostMaidData and
 * GoldenTweaksLostMaidData. The same three steps also appear in the join-level mixin, so changes
 * to one should be mirrored in the other.
 */
package net.briroza.skina.goldentweaks.mixin.feature.touhoulostmaid;

import com.github.qichensn.data.LostMaidData;
import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.github.tartaricacid.touhoulittlemaid.entity.task.TaskIdle;
import com.github.tartaricacid.touhoulittlemaid.entity.task.TaskManager;
import com.github.tartaricacid.touhoulittlemaid.item.AbstractStoreMaidItem;

import net.briroza.skina.goldentweaks.compat.touhoulittlemaid.GoldenTweaksLostMaidData;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * When a maid stored in an orb is released again, clear {@code IS_LOST_MAID},
 * tag {@code TAMED_LOST_MAID} and switch the maid to the idle task.
 */
@Mixin(AbstractStoreMaidItem.class)
public class AbstractStoreMaidItemUnLostMixin {

    /**
     * Runs before every return of spawnFromStore, whatever InteractionResult it produces, and acts
     * on the maid argument rather than the result.
     */
    @Inject(method = "spawnFromStore", at = @At("RETURN"))
    private void goldenTweaks$clearLostMaidState(UseOnContext context, Player player, Level worldIn, EntityMaid maid,
                                                 java.lang.Runnable runnable, CallbackInfoReturnable<InteractionResult> cir) {
        // Maids whose IS_LOST_MAID entry reads false are left untouched, so ordinary stored maids
        // keep their task and data.
        if (!maid.getOrCreateData(LostMaidData.IS_LOST_MAID, false)) {
            return;
        }
        // Clearing the flag comes first, so a later release of the same maid returns at the check
        // above.
        maid.setData(LostMaidData.IS_LOST_MAID, false);
        maid.getOrCreateData(GoldenTweaksLostMaidData.TAMED_LOST_MAID, true);
        // If no task is registered under TaskIdle.UID, the Optional is empty and the maid keeps
        // its current task.
        TaskManager.findTask(TaskIdle.UID).ifPresent(maid::setTask);
    }
}
