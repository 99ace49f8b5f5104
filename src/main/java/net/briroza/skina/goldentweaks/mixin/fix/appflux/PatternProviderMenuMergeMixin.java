/*
 * Moves the ae2helpers import-upgrade slots of a pattern provider menu into AE2's UPGRADE slot
 * semantic after the constructor finishes. The tail hook checks that both slot groups are
 * non-empty and logs how many slots it moves. It then rewrites AEBaseMenu's two slot/semantic
 * tables, which it reaches through AEBaseMenuSemanticsAccessor. Extending AEBaseMenu lets the
 * mixin call the inherited getSlots. The constructor exists only to satisfy that superclass.
 */
package net.briroza.skina.goldentweaks.mixin.fix.appflux;

import appeng.helpers.patternprovider.PatternProviderLogicHost;
import appeng.menu.AEBaseMenu;
import appeng.menu.SlotSemantic;
import appeng.menu.SlotSemantics;
import appeng.menu.implementations.PatternProviderMenu;

import com.google.common.collect.ArrayListMultimap;

import java.util.List;
import java.util.Map;

import net.briroza.skina.goldentweaks.GoldenTweaks;
import net.briroza.skina.goldentweaks.mixin.fix.appflux.accessor.AEBaseMenuSemanticsAccessor;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import rearth.ae2helpers.ae2helpers;

@Mixin(PatternProviderMenu.class)
public abstract class PatternProviderMenuMergeMixin extends AEBaseMenu {

	protected PatternProviderMenuMergeMixin(MenuType<?> menuType, int id, Inventory playerInventory, Object host) {
		super(menuType, id, playerInventory, host);
	}

	@Inject(method = "<init>(Lnet/minecraft/world/inventory/MenuType;ILnet/minecraft/world/entity/player/Inventory;Lappeng/helpers/patternprovider/PatternProviderLogicHost;)V",
		at = @At("TAIL"))
	private void gt$mergeImportUpgradeSlot(MenuType<?> menuType, int id, Inventory playerInventory,
			PatternProviderLogicHost host, CallbackInfo ci) {
		// With no UPGRADE slots there is nothing to merge into, so the import slots keep their own
		// semantic.
		if (getSlots(SlotSemantics.UPGRADE).isEmpty()) return;

		List<Slot> importSlots = getSlots(ae2helpers.IMPORT_UPGRADE);
		if (importSlots.isEmpty()) return;

		GoldenTweaks.LOGGER.info("[GT/appflux] menu: moving {} ae2helpers import slot(s) into UPGRADE",
			importSlots.size());
		moveToUpgradeSemantic(importSlots);
	}

	private void moveToUpgradeSemantic(List<Slot> importSlots) {
		AEBaseMenuSemanticsAccessor semantics = (AEBaseMenuSemanticsAccessor) this;
		ArrayListMultimap<SlotSemantic, Slot> slotsBySemantic = semantics.gt$getSlotsBySemantic();
		Map<Slot, SlotSemantic> semanticBySlot = semantics.gt$getSemanticBySlot();

		// Looping over a copy keeps the loop independent of the multimap it edits, in case
		// importSlots reflects that multimap.
		for (Slot slot : List.copyOf(importSlots)) {
			// Both tables change together. slotsBySemantic answers lookups by semantic, such as
			// getSlots, and semanticBySlot answers them for a given slot. Updating only one table
			// would leave the two disagreeing.
			slotsBySemantic.remove(ae2helpers.IMPORT_UPGRADE, slot);
			// ArrayListMultimap.put appends, so the moved slots come after the existing UPGRADE
			// slots.
			slotsBySemantic.put(SlotSemantics.UPGRADE, slot);
			semanticBySlot.put(slot, SlotSemantics.UPGRADE);
		}
	}
}
