/*
 * Tells EMI which parts of an open SsStorageScreen its overlay must stay clear of: the upgrade
 * slot area, each upgrade settings tab and the sort buttons. Each rectangle is converted from a
 * Rect2i to EMI Bounds.
 */
package net.briroza.skina.goldentweaks.compat.sophisticatedstorage.client;

import dev.emi.emi.api.EmiEntrypoint;
import dev.emi.emi.api.EmiPlugin;
import dev.emi.emi.api.EmiRegistry;
import dev.emi.emi.api.widget.Bounds;

import net.minecraft.client.renderer.Rect2i;
import net.neoforged.fml.ModList;
import net.p3pp3rf1y.sophisticatedcore.client.gui.UpgradeSettingsTabControl;

@EmiEntrypoint
public class SsStorageEmiPlugin implements EmiPlugin {

    @Override
    public void register(EmiRegistry registry) {
        if (!ModList.get().isLoaded("sophisticatedstorage") || !ModList.get().isLoaded("create")) {
            return;
        }

        registry.addExclusionArea(SsStorageScreen.class, (screen, consumer) -> {
            UpgradeSettingsTabControl settingsControl = screen.getUpgradeSettingsControl();
            // Until the settings control exists, no area is reported at all, not even the upgrade
            // slots or sort buttons.
            if (settingsControl == null) return;
            screen.getUpgradeSlotsRectangle().ifPresent(rectangle ->
                    consumer.accept(toBounds(rectangle)));
            for (Rect2i tabRect : settingsControl.getTabRectangles()) {
                consumer.accept(toBounds(tabRect));
            }
            // The sort button area is optional, because the small-barrel layout hides those
            // buttons.
            screen.getSortButtonsRectangle().ifPresent(rectangle ->
                    consumer.accept(toBounds(rectangle)));
        });
    }

    /**
     * Both types describe a box by its top-left corner plus width and height, so the fields copy
     * across one for one.
     */
    private static Bounds toBounds(Rect2i rect) {
        return new Bounds(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }
}
