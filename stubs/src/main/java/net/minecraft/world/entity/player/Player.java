// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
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
}
