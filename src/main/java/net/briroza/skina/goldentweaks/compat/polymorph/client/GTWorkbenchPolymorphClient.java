package net.briroza.skina.goldentweaks.compat.polymorph.client;

import com.illusivesoulworks.polymorph.api.client.PolymorphWidgets;

import net.minecraft.world.inventory.AbstractContainerMenu;

import thaumcraft.common.menu.ArcaneWorkbenchMenu;

/**
 * Registers the selector for the Thaumcraft arcane work bench. Only called (via
 * {@link GTArcanePolymorphClient}) when {@code thaumcraft} is present, so referencing
 * {@link ArcaneWorkbenchMenu} here is safe; the result item sits at the front of the
 * container's slot list.
 *
 * <p>Kept in its own class so {@link GTArcanePolymorphClient} only ever touches this
 * from inside a {@code ModList.isLoaded("thaumcraft")} guard.
 */
final class GTWorkbenchPolymorphClient {
    private GTWorkbenchPolymorphClient() {
    }

    static void register(PolymorphWidgets widgets) {
        widgets.registerWidget(screen -> {
            AbstractContainerMenu menuBase = screen.getMenu();
            // The empty check prevents getSlot(0) from failing on a menu with no slots; slot 0 is
            // taken to be the result slot.
            if (menuBase instanceof ArcaneWorkbenchMenu menu && !menu.slots.isEmpty()) {
                return new GTArcaneRecipesWidget(screen, menu.getSlot(0));
            }
            return null;
        });
    }
}
