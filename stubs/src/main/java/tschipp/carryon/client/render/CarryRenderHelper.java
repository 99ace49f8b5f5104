// Stand-in for Carry On (tschipp.carryon), written from the mod's callers.
package tschipp.carryon.client.render;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import tschipp.carryon.common.carry.CarryOnData;
import tschipp.carryon.common.carry.CarryOnDataManager;

public final class CarryRenderHelper {
    private CarryRenderHelper() {
    }

    /** The entity drawn in the player's arms this frame. */
    public static Entity getRenderEntity(Player player) {
        CarryOnData carry = CarryOnDataManager.getCarryData(player);
        return carry == null ? null : carry.getEntity(player.level());
    }
}
