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
        // Fixed when the event is built; NeoForge instead reads the player's current stack in the
        // event's hand on each call.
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

        /**
         * Takes no hand, so unlike NeoForge this event cannot say which hand was used.
         */
        public EntityInteract(Player player, ItemStack stack, Entity target) {
            super(player, stack);
            this.target = target;
        }

        public Entity getTarget() {
            return target;
        }
    }

    /** The position and face of the block an interaction is about. */
    private net.minecraft.core.BlockPos pos;
    private net.minecraft.core.Direction face;

    /**
     * Stays null for EntityInteract and RightClickItem, which never call setTarget; NeoForge gives
     * the target's or the player's block position for them.
     */
    public net.minecraft.core.BlockPos getPos() {
        return pos;
    }

    public net.minecraft.core.Direction getFace() {
        return face;
    }

    /** A right-click on a block. */
    public static class RightClickBlock extends PlayerInteractEvent implements ICancellableEvent {
        private final net.minecraft.world.InteractionHand hand;
        private final net.minecraft.world.phys.BlockHitResult hitVec;
        private net.neoforged.neoforge.common.util.TriState useBlock = net.neoforged.neoforge.common.util.TriState.DEFAULT;
        private net.neoforged.neoforge.common.util.TriState useItem = net.neoforged.neoforge.common.util.TriState.DEFAULT;

        public RightClickBlock(Player player, net.minecraft.world.InteractionHand hand, net.minecraft.core.BlockPos pos,
                net.minecraft.world.phys.BlockHitResult hitVec) {
            super(player, player.getItemInHand(hand));
            this.hand = hand;
            this.hitVec = hitVec;
            setTarget(pos, hitVec.getDirection());
        }

        public net.minecraft.world.InteractionHand getHand() {
            return hand;
        }

        public net.minecraft.world.phys.BlockHitResult getHitVec() {
            return hitVec;
        }

        public net.neoforged.neoforge.common.util.TriState getUseBlock() {
            return useBlock;
        }

        public void setUseBlock(net.neoforged.neoforge.common.util.TriState useBlock) {
            this.useBlock = useBlock;
        }

        public net.neoforged.neoforge.common.util.TriState getUseItem() {
            return useItem;
        }

        public void setUseItem(net.neoforged.neoforge.common.util.TriState useItem) {
            this.useItem = useItem;
        }
    }

    /** A left-click on a block, when it starts, goes on or stops. */
    public static class LeftClickBlock extends PlayerInteractEvent implements ICancellableEvent {
        private final Action action;
        private net.neoforged.neoforge.common.util.TriState useBlock = net.neoforged.neoforge.common.util.TriState.DEFAULT;
        private net.neoforged.neoforge.common.util.TriState useItem = net.neoforged.neoforge.common.util.TriState.DEFAULT;

        public LeftClickBlock(Player player, net.minecraft.core.BlockPos pos, net.minecraft.core.Direction face, Action action) {
            super(player, player.getMainHandItem());
            this.action = action;
            setTarget(pos, face);
        }

        public Action getAction() {
            return action;
        }

        public net.neoforged.neoforge.common.util.TriState getUseBlock() {
            return useBlock;
        }

        public void setUseBlock(net.neoforged.neoforge.common.util.TriState useBlock) {
            this.useBlock = useBlock;
        }

        public net.neoforged.neoforge.common.util.TriState getUseItem() {
            return useItem;
        }

        public void setUseItem(net.neoforged.neoforge.common.util.TriState useItem) {
            this.useItem = useItem;
        }

        public enum Action {
            START,
            STOP,
            ABORT,
            CLIENT_HOLD
        }
    }

    protected void setTarget(net.minecraft.core.BlockPos pos, net.minecraft.core.Direction face) {
        this.pos = pos;
        this.face = face;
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
