// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.world.item.context;

import net.minecraft.world.entity.player.Player;

public class UseOnContext {
    private final Player player;

    public UseOnContext(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }
}
