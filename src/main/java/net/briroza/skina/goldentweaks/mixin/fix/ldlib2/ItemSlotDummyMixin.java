package net.briroza.skina.goldentweaks.mixin.fix.ldlib2;

import org.spongepowered.asm.mixin.Mixin;

/**
 * Placeholder mixin targeting LowDragLib2's ItemSlot; it carries no injections of its own.
 */
@Mixin(targets = "com.lowdragmc.lowdraglib2.gui.ui.elements.ItemSlot", remap = false)
public abstract class ItemSlotDummyMixin {
}
