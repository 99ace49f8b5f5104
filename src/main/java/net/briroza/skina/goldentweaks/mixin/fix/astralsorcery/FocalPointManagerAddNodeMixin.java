/*
 * Runs after FocalPointManager.addNewNode returns. When the caller passed loadNode as false but
 * the node's block position is in a loaded area, it calls loadNode on the FOCAL_POINT sync data
 * for that level.
 */
package net.briroza.skina.goldentweaks.mixin.fix.astralsorcery;

import hellfirepvp.astralsorcery.common.data.sync.SyncDataManager;
import hellfirepvp.astralsorcery.common.data.sync.server.FocalPointSyncData;
import hellfirepvp.astralsorcery.common.focal.node.FocalPointNode;
import hellfirepvp.astralsorcery.common.lib.types.SyncDataTypesAS;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * When a node is added without being loaded, also activates it in the focal
 * point sync data if its chunk is already loaded.
 */
@Mixin(targets = "hellfirepvp.astralsorcery.common.focal.FocalPointManager", remap = false)
public abstract class FocalPointManagerAddNodeMixin {

	@Inject(method = "addNewNode",
			at = @At("TAIL"),
			remap = false)
	private void gt$activateNodeInLoadedChunk(ServerLevel level, FocalPointNode node, boolean loadNode, CallbackInfo ci) {
		// Only calls that declined loading are handled here.
		if (loadNode) return;

		// The position from toBlockPos(0) is the one tested with level.isLoaded.
		BlockPos pos = node.getPos().toBlockPos(0);
		if (!level.isLoaded(pos)) return;

		// The cast through Object turns the value from getData into FocalPointSyncData. A null
		// result skips activation.
		FocalPointSyncData data = (FocalPointSyncData) (Object) SyncDataManager.getInstance().getData(SyncDataTypesAS.FOCAL_POINT);
		if (data != null) data.loadNode(level, node);
	}
}
