// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class Player extends Entity {
    private final Abilities abilities = new Abilities();

    /** Every system message sent to this player, oldest first. */
    public final List<Component> receivedMessages = new ArrayList<>();

    public Player(Level level) {
        super(level);
    }

    public Abilities getAbilities() {
        return abilities;
    }

    public void sendSystemMessage(Component message) {
        receivedMessages.add(message);
    }

    private final Inventory inventory = new Inventory(this);
    /** The menu the player has open. */
    public AbstractContainerMenu containerMenu;

    public Inventory getInventory() {
        return inventory;
    }
}
