package net.briroza.skina.goldentweaks.mixin.fix.astralsorcery;

import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Skips Astral Sorcery's creative tab content building on a dedicated server;
 * the creative tab only matters on the client.
 */
@Mixin(targets = "hellfirepvp.astralsorcery.common.CommonProxy", remap = false)
public abstract class CommonProxyCreativeTabMixin {

	@Inject(method = "onBuildCreativeTabContents",
			at = @At("HEAD"),
			cancellable = true,
			remap = false)
	private void gt$skipCreativeTabOnDedicatedServer(BuildCreativeModeTabContentsEvent event, CallbackInfo ci) {
		// Cancelling at HEAD skips the whole handler, so nothing from it runs on a dedicated
		// server.
		if (FMLEnvironment.dist.isDedicatedServer()) ci.cancel();
	}
}
