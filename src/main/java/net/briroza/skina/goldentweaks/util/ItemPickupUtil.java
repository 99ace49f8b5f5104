/*
 * Puts items straight into a player's inventory. pickup takes an item entity's stack as far as it
 * fits and removes the entity once nothing is left of it; collect inserts a loose stack and drops
 * what does not fit as an item entity at the given position.
 */
package net.briroza.skina.goldentweaks.util;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public final class ItemPickupUtil {
    private ItemPickupUtil() {
    }

    /**
     * Moves the entity's stack into the inventory. With a full inventory the entity keeps what did
     * not fit; an entity already removed is left alone.
     */
    public static void pickup(Player player, ItemEntity entity) {
        if (entity.isRemoved()) return;
        ItemStack stack = entity.getItem();
        player.getInventory().add(stack);
        if (stack.isEmpty()) {
            entity.discard();
        } else {
            entity.setItem(stack);
        }
    }

    /** Inserts a copy of the stack; the rest spawns at pos in the level. */
    public static void collect(Player player, ItemStack stack, Level level, Vec3 pos) {
        if (stack.isEmpty()) return;
        ItemStack rest = stack.copy();
        player.getInventory().add(rest);
        if (!rest.isEmpty()) {
            level.addFreshEntity(new ItemEntity(level, pos.x, pos.y, pos.z, rest));
        }
    }
}
