/*
 * Cancels Maid Soul's AUI console key handler for every key event while any screen is open and the
 * block-maid-hotkeys-in-GUI option is on, so it reacts only during gameplay; with no screen open
 * it always runs.
 */
package net.briroza.skina.goldentweaks.mixin.fix.maidsoulcore;

import com.maidsoul.brain.forge.client.AuiConsoleKeyHandler;

import net.briroza.skina.goldentweaks.config.GoldenTweaksClientConfig;
import net.minecraft.client.Minecraft;
import net.neoforged.neoforge.client.event.InputEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = AuiConsoleKeyHandler.ClientInput.class, remap = false)
public class AuiConsoleKeyHandlerClientInputMixin {
	@Inject(method = "onKey", at = @At("HEAD"), cancellable = true, remap = false)
	private static void gt$onlyInGame(InputEvent.Key event, CallbackInfo ci) {
		if (Minecraft.getInstance().screen == null || !GoldenTweaksClientConfig.doBlockMaidHotkeysInGui()) {
			return;
		}
		ci.cancel();
	}
}
