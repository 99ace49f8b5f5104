/*
 * Makes consumeClick report no press for key mappings in the maidmarriage and maidsoulcore
 * categories while a screen from outside the maidmarriage package is open, if the config option to
 * block maid hotkeys in GUIs is on. Key mappings in other categories, and the case with no screen
 * open, keep the original behaviour.
 */
package net.briroza.skina.goldentweaks.mixin.fix.maid;

import net.briroza.skina.goldentweaks.config.GoldenTweaksClientConfig;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(KeyMapping.class)
public abstract class KeyMappingMaidHotkeyScreenGuardMixin {
	private static final String MAIDMARRIAGE_CATEGORY = "key.categories.maidmarriage";
	private static final String MAIDSOULCORE_CATEGORY = "key.categories.maidsoulcore";
	private static final String MAIDMARRIAGE_PACKAGE = "com.example.maidmarriage";

	@Shadow
	private int clickCount;

	@Shadow
	public abstract String getCategory();

	@Inject(method = "consumeClick", at = @At("HEAD"), cancellable = true)
	private void gt$blockMaidHotkeysInForeignScreens(CallbackInfoReturnable<Boolean> cir) {
		if (!GoldenTweaksClientConfig.doBlockMaidHotkeysInGui()) {
			return;
		}
		String category = this.getCategory();
		if (!MAIDMARRIAGE_CATEGORY.equals(category) && !MAIDSOULCORE_CATEGORY.equals(category)) {
			return;
		}
		if (!gt$isForeignScreen()) {
			return;
		}
		// Zeroing the queued click count discards presses made inside the screen, so they do not
		// fire once it closes.
		this.clickCount = 0;
		cir.setReturnValue(false);
	}

	private static boolean gt$isForeignScreen() {
		Screen screen = Minecraft.getInstance().screen;
		return screen != null && !screen.getClass().getName().startsWith(MAIDMARRIAGE_PACKAGE);
	}
}
