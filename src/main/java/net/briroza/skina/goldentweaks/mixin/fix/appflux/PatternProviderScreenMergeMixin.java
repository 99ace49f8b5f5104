/*
 * Before any AE2 screen runs its init, removes the composite widget registered under the id
 * importupgrades from the screen's widget container. Only pattern provider screens are affected.
 * The map is reached through WidgetContainerMergeAccessor.
 */
package net.briroza.skina.goldentweaks.mixin.fix.appflux;

import appeng.client.gui.AEBaseScreen;
import appeng.client.gui.ICompositeWidget;
import appeng.client.gui.WidgetContainer;
import appeng.client.gui.implementations.PatternProviderScreen;

import java.util.Map;

import net.briroza.skina.goldentweaks.mixin.fix.appflux.accessor.WidgetContainerMergeAccessor;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AEBaseScreen.class)
public abstract class PatternProviderScreenMergeMixin {

	@Shadow
	@Final
	protected WidgetContainer widgets;

	@Inject(method = "init", at = @At("HEAD"))
	private void gt$dropImportUpgradesPanel(CallbackInfo ci) {
		// The hook sits on AEBaseScreen, so this check leaves every other AE2 screen untouched.
		if (!((Object) this instanceof PatternProviderScreen)) return;
		Map<String, ICompositeWidget> compositeWidgets = ((WidgetContainerMergeAccessor) widgets).gt$getCompositeWidgets();
		// If the key is absent, the map is left unchanged.
		if (compositeWidgets.containsKey("importupgrades")) {
			compositeWidgets.remove("importupgrades");
		}
	}
}
