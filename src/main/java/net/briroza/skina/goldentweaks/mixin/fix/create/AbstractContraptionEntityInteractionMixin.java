/*
 * Intercepts handlePlayerInteraction on contraption entities at its start and hands interactions
 * aimed at a SophisticatedStorageMountedStorage to SsContraptionInteraction.handleItemInteraction.
 * When that handler returns true the interaction ends with true and the original body is skipped;
 * in every other case the original handling runs unchanged.
 */
package net.briroza.skina.goldentweaks.mixin.fix.create;

import com.simibubi.create.content.contraptions.AbstractContraptionEntity;
import com.simibubi.create.content.contraptions.Contraption;

import net.briroza.skina.goldentweaks.compat.sophisticatedstorage.SophisticatedStorageMountedStorage;
import net.briroza.skina.goldentweaks.compat.sophisticatedstorage.SsContraptionInteraction;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(AbstractContraptionEntity.class)
public abstract class AbstractContraptionEntityInteractionMixin {

    @Inject(method = "handlePlayerInteraction", at = @At("HEAD"), cancellable = true)
    private void gt$sophisticatedStorageItemInteraction(
            Player player, BlockPos localPos, Direction side, InteractionHand interactionHand,
            CallbackInfoReturnable<Boolean> cir
    ) {
        // Only server players are handled; any other Player falls through to the original method.
        if (!(player instanceof ServerPlayer serverPlayer)) return;

        AbstractContraptionEntity self = (AbstractContraptionEntity) (Object) this;
        Contraption contraption = self.getContraption();
        if (contraption == null) return;

        // localPos keys both the contraption's block map and its item storage map, and a position
        // with no block is left to the original code.
        StructureTemplate.StructureBlockInfo info = contraption.getBlocks().get(localPos);
        if (info == null) return;

        var storage = contraption.getStorage().getAllItemStorages().get(localPos);
        // Only positions whose mounted item storage is a SophisticatedStorageMountedStorage are
        // handled here.
        if (!(storage instanceof SophisticatedStorageMountedStorage mounted)) return;

        // On false, cir is left untouched, so the original interaction still runs.
        if (SsContraptionInteraction.handleItemInteraction(
                serverPlayer, contraption, mounted, info, side, interactionHand))
            cir.setReturnValue(true);
    }
}
