/*
 * Accessor that hands PatternProviderMenuMergeMixin the two AEBaseMenu tables linking slots and
 * SlotSemantic in both directions. Edits made through them change the menu's own state.
 */
package net.briroza.skina.goldentweaks.mixin.fix.appflux.accessor;

import appeng.menu.AEBaseMenu;
import appeng.menu.SlotSemantic;

import com.google.common.collect.ArrayListMultimap;

import java.util.Map;

import net.minecraft.world.inventory.Slot;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(AEBaseMenu.class)
public interface AEBaseMenuSemanticsAccessor {

	@Accessor("semanticBySlot")
	Map<Slot, SlotSemantic> gt$getSemanticBySlot();

	@Accessor("slotsBySemantic")
	ArrayListMultimap<SlotSemantic, Slot> gt$getSlotsBySemantic();
}
