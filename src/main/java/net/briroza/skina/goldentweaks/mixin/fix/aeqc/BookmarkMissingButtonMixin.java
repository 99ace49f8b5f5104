/*
 * Swaps the press callback that the button's constructor hands to the IconButton super
 * constructor, so a press calls GTAe2CraftConfirmBookmark.favoriteMissingIntoEmi instead.
 */
package net.briroza.skina.goldentweaks.mixin.fix.aeqc;

import com.github.debris.aeqc.gui.button.BookmarkMissingButton;

import net.briroza.skina.goldentweaks.compat.ae2.GTAe2CraftConfirmBookmark;
import net.minecraft.client.gui.components.Button;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

/**
 * Re-routes AEQC's bookmark-missing button to EMI favorites by replacing the
 * button's press handler.
 */
@Mixin(value = BookmarkMissingButton.class, remap = false)
public abstract class BookmarkMissingButtonMixin {

	/**
	 * Index 0 is the OnPress argument of that super call. The handler is static because it runs
	 * before the super constructor has returned.
	 */
	@ModifyArg(
			method = "<init>",
			at = @At(value = "INVOKE",
					target = "Lappeng/client/gui/widgets/IconButton;<init>(Lnet/minecraft/client/gui/components/Button$OnPress;)V"),
			index = 0)
	private static Button.OnPress goldentweaks$routeToEmi(Button.OnPress original) {
		// The original handler is dropped, and the pressed button argument is not used.
		return button -> GTAe2CraftConfirmBookmark.favoriteMissingIntoEmi();
	}
}
