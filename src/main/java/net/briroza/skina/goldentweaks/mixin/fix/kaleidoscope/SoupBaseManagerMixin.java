/*
 * Runs at the head of Kaleidoscope Cookery's soup base registration, before the original body, so
 * when a name collides the first registered soup base stays in place and every later one is
 * dropped.
 */
package net.briroza.skina.goldentweaks.mixin.fix.kaleidoscope;

import com.github.ysbbbbbb.kaleidoscopecookery.api.recipe.soupbase.ISoupBase;
import com.github.ysbbbbbb.kaleidoscopecookery.crafting.soupbase.SoupBaseManager;

import net.briroza.skina.goldentweaks.GoldenTweaks;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Skips registering a soup base whose name is already registered, logging a warning instead.
 */
@Mixin(SoupBaseManager.class)
public abstract class SoupBaseManagerMixin {
	@Inject(method = "registerSoupBase", at = @At("HEAD"), cancellable = true)
	private static void goldentweaks$skipDuplicateSoupBase(ISoupBase soupBase, CallbackInfo ci) {
		// The lookup is by name only, so two different soup base objects sharing a name count as
		// duplicates.
		if (SoupBaseManager.containsSoupBase(soupBase.getName())) {
			GoldenTweaks.LOGGER.warn("[GoldenTweaks] Skipped duplicate Kaleidoscope soup base {}", soupBase.getName());
			ci.cancel();
		}
	}
}
