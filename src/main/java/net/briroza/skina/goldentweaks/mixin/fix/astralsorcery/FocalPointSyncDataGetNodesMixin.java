/*
 * Hooks the return of getNodes for any level key. Null or empty results pass through as returned.
 * Any other list is replaced with a new ArrayList holding the same elements in the same order, so
 * the caller's changes to it never reach the stored list.
 */
package net.briroza.skina.goldentweaks.mixin.fix.astralsorcery;

import hellfirepvp.astralsorcery.common.focal.node.FocalPointNode;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Makes getNodes return a copy of a non-empty node list instead of the list
 * itself, so callers iterate a snapshot.
 */
@Mixin(targets = "hellfirepvp.astralsorcery.common.data.sync.server.FocalPointSyncData", remap = false)
public abstract class FocalPointSyncDataGetNodesMixin {

	@Inject(method = "getNodes",
			at = @At("RETURN"),
			cancellable = true,
			remap = false)
	private void gt$returnNodeSnapshot(ResourceKey<Level> levelKey, CallbackInfoReturnable<List<FocalPointNode>> cir) {
		List<FocalPointNode> nodes = cir.getReturnValue();
		// Skipping null and empty lists avoids a needless allocation, and new ArrayList with a
		// null argument would throw.
		if (nodes == null || nodes.isEmpty()) return;
		cir.setReturnValue(new ArrayList<>(nodes));
	}
}
