// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** Where and by whom a block is being placed. */
public class BlockPlaceContext {
    private final Level level;
    private final Player player;
    private final ItemStack stack;
    private final BlockPos pos;
    private final Direction nearestLookingDirection;

    public BlockPlaceContext(Level level, Player player, ItemStack stack, BlockPos pos, Direction nearestLookingDirection) {
        this.level = level;
        this.player = player;
        this.stack = stack;
        this.pos = pos;
        this.nearestLookingDirection = nearestLookingDirection;
    }

    public Level getLevel() {
        return level;
    }

    public Player getPlayer() {
        return player;
    }

    public ItemStack getItemInHand() {
        return stack;
    }

    public BlockPos getClickedPos() {
        return pos;
    }

    /** The axis direction the player looks along most. */
    public Direction getNearestLookingDirection() {
        return nearestLookingDirection;
    }

    /** The horizontal direction the player faces. */
    public Direction getHorizontalDirection() {
        return player == null ? Direction.NORTH : player.getDirection();
    }
}
