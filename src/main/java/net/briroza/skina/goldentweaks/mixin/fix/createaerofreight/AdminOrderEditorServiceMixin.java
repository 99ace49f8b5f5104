/*
 * Changes how reward lists move through the editor service, both when a snapshot is built for the
 * editor and when a submitted payload is read. Both the general and special reward lists pass
 * through GTRewardItemGuard.filter, with the boolean telling which list it is. Inside readList,
 * the entry limit is lifted first, and the filter is applied to the finished list on return.
 */
package net.briroza.skina.goldentweaks.mixin.fix.createaerofreight;

import cn.blockforge.generated.createareofreight.admin.AdminOrderEditorService;
import cn.blockforge.generated.createareofreight.infrastructure.config.RewardPoolFileConfig;

import java.util.List;

import net.briroza.skina.goldentweaks.compat.createaerofreight.GTRewardItemGuard;
import net.minecraft.nbt.CompoundTag;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = AdminOrderEditorService.class, remap = false)
public abstract class AdminOrderEditorServiceMixin {
    /**
     * Every literal 512 in readList becomes Integer.MAX_VALUE, so a list of any length is read in
     * full before filtering.
     */
    @ModifyConstant(method = "readList", constant = @Constant(intValue = 512))
    private static int gt$removeEntryLimit(int original) { return Integer.MAX_VALUE; }

    @Redirect(method = "snapshot", at = @At(value = "INVOKE", target = "Lcn/blockforge/generated/createareofreight/infrastructure/config/RewardPoolFileConfig$Snapshot;generalRaw()Ljava/util/List;"))
    private static List<String> gt$validGeneralRewards(RewardPoolFileConfig.Snapshot snapshot) {
        // The false flag marks the general pool; the special list below passes true.
        return GTRewardItemGuard.filter(snapshot.generalRaw(), false);
    }

    @Redirect(method = "snapshot", at = @At(value = "INVOKE", target = "Lcn/blockforge/generated/createareofreight/infrastructure/config/RewardPoolFileConfig;flattenedSpecialRaw()Ljava/util/List;"))
    private static List<String> gt$validSpecialRewards() {
        return GTRewardItemGuard.filter(RewardPoolFileConfig.flattenedSpecialRaw(), true);
    }

    /**
     * Any key other than these two returns readList's result unchanged, with no filtering.
     */
    @Inject(method = "readList", at = @At("RETURN"), cancellable = true)
    private static void gt$filterSubmittedRewards(CompoundTag payload, String key, CallbackInfoReturnable<List<String>> cir) {
        if ("generalRewards".equals(key) || "specialRewards".equals(key)) {
            cir.setReturnValue(GTRewardItemGuard.filter(cir.getReturnValue(), "specialRewards".equals(key)));
        }
    }
}
