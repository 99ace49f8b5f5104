package net.briroza.skina.goldentweaks.mixin.compat.sophisticatedstorage;

import net.briroza.skina.goldentweaks.compat.sophisticatedstorage.client.SsStorageSettingsScreen;
import net.minecraft.client.Minecraft;
import net.p3pp3rf1y.sophisticatedstorage.client.gui.BackToStorageTab;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * When the back tab is clicked while an {@link SsStorageSettingsScreen} is open, reopens the
 * contraption storage through that screen instead of running the default back-tab behaviour.
 */
@Mixin(value = BackToStorageTab.class, remap = false)
public abstract class BackToStorageTabMixin {

    /**
     * Injected at HEAD so the default back action can be cancelled before it runs.
     */
    @Inject(method = "onTabIconClicked", at = @At("HEAD"), cancellable = true)
    private void gt$reopenContraptionStorage(int button, CallbackInfo ci) {
        if (Minecraft.getInstance().screen instanceof SsStorageSettingsScreen settingsScreen) {
            settingsScreen.reopenContraptionStorage();
            // Cancelled only while the settings screen is open; everywhere else the tab keeps its
            // normal behaviour.
            ci.cancel();
        }
    }
}
