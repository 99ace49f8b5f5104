// Stand-in for Astral Sorcery (hellfirepvp.astralsorcery), written from the mod's callers.
package hellfirepvp.astralsorcery.common.item;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;

public class AstrolabeItem extends Item {
    public AstrolabeItem(Item.Properties properties) {
        super(properties);
    }

    /** Whether the player holds an astrolabe in the main hand. */
    public static boolean isUsingAstrolabe(Player player) {
        return player.getMainHandItem().getItem() instanceof AstrolabeItem;
    }
}
