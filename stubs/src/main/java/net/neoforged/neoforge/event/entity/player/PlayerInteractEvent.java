// Stand-in for NeoForge, written from the mod's callers.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class PlayerInteractEvent extends PlayerEvent {
    private final ItemStack stack;
    private InteractionResult cancellationResult = InteractionResult.PASS;

    protected PlayerInteractEvent(Player player, ItemStack stack) {
        super(player);
        this.stack = stack;
    }

    /** The stack in the hand the player interacts with. */
    public ItemStack getItemStack() {
        return stack;
    }

    public Level getLevel() {
        return getEntity().level();
    }

    public InteractionResult getCancellationResult() {
        return cancellationResult;
    }

    public void setCancellationResult(InteractionResult result) {
        cancellationResult = result;
    }

    /** A right-click on an entity. */
    public static class EntityInteract extends PlayerInteractEvent implements ICancellableEvent {
        private final Entity target;

        public EntityInteract(Player player, ItemStack stack, Entity target) {
            super(player, stack);
            this.target = target;
        }

        public Entity getTarget() {
            return target;
        }
    }

    /** A right-click with an item in the air. */
    public static class RightClickItem extends PlayerInteractEvent implements ICancellableEvent {
        private final InteractionHand hand;

        public RightClickItem(Player player, InteractionHand hand, ItemStack stack) {
            super(player, stack);
            this.hand = hand;
        }

        public InteractionHand getHand() {
            return hand;
        }
    }
}
