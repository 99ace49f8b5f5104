/*
 * Stops server players from breaking blocks inside ftb_chunks claims, but only while the academy
 * skill block claim protection option is on. onBlockBreak applies the rule to break events, and
 * isBlockBreakPrevented gives other code the same answer for an entity and position without an
 * event. Both ask the claim manager, using the main hand and ftb_chunks' block-break protection
 * setting.
 */
package net.briroza.skina.goldentweaks.compat.ftbchunks;

import dev.ftb.mods.ftbchunks.FTBChunksExpected;
import dev.ftb.mods.ftbchunks.data.ClaimedChunkManagerImpl;

import net.briroza.skina.goldentweaks.config.GoldenTweaksCommonConfig;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.level.BlockEvent;

import org.jetbrains.annotations.Nullable;

/**
 * Cancels block breaks by server players inside ftb_chunks claims when the
 * academy skill block claim protection option is enabled.
 */
public final class GTClaimProtection {
    private GTClaimProtection() {
    }

    /**
     * LOWEST priority makes this run after other handlers, and it skips events they have already
     * cancelled.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        if (event.isCanceled() || !(event.getPlayer() instanceof ServerPlayer player)) return;
        if (!GoldenTweaksCommonConfig.isAcademySkillBlockClaimProtectionEnabled()) return;

        ClaimedChunkManagerImpl manager = ClaimedChunkManagerImpl.getInstance();
        // With no manager instance there is no claim data to check, so the break is allowed.
        if (manager == null) return;

        if (manager.shouldPreventInteraction(player, InteractionHand.MAIN_HAND, event.getPos(),
                FTBChunksExpected.getBlockBreakProtection(), null)) {
            event.setCanceled(true);
        }
    }

    /**
     * Whether claim protection prevents the entity from breaking the block at pos;
     * only server players are checked, anything else is never prevented.
     */
    public static boolean isBlockBreakPrevented(@Nullable Entity entity, BlockPos pos) {
        // Null, non-player entities and non-server players all return false here.
        if (!(entity instanceof ServerPlayer player)) return false;
        if (!GoldenTweaksCommonConfig.isAcademySkillBlockClaimProtectionEnabled()) return false;

        ClaimedChunkManagerImpl manager = ClaimedChunkManagerImpl.getInstance();
        if (manager == null) return false;
        return manager.shouldPreventInteraction(player, InteractionHand.MAIN_HAND, pos,
                FTBChunksExpected.getBlockBreakProtection(), null);
    }
}
