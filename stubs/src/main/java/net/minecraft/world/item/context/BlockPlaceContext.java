// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.world.item.context;

import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

public class BlockPlaceContext extends UseOnContext {
    /**
     * The clicked position here stays on the hit block; Minecraft's moves it past the hit face
     * unless the hit block is replaceable.
     */
    public BlockPlaceContext(Level level, Player player, InteractionHand hand, ItemStack itemStack, BlockHitResult hitResult) {
        super(level, player, hand, itemStack, hitResult);
    }

    /** The axis direction the player looks along most. */
    public Direction getNearestLookingDirection() {
        if (getPlayer() == null) {
            return Direction.NORTH;
        }
        var look = getPlayer().getLookAngle();
        double x = Math.abs(look.x);
        double y = Math.abs(look.y);
        double z = Math.abs(look.z);
        if (y >= x && y >= z) {
            return look.y < 0 ? Direction.DOWN : Direction.UP;
        }
        return x >= z ? (look.x < 0 ? Direction.WEST : Direction.EAST) : (look.z < 0 ? Direction.NORTH : Direction.SOUTH);
    }

    /** The horizontal direction the player faces. */
    public Direction getHorizontalDirection() {
        return getPlayer() == null ? Direction.NORTH : getPlayer().getDirection();
    }
}
