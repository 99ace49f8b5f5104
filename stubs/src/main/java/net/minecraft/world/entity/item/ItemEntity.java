// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * The pickup delay never counts down here; in the game each tick lowers it.
 */
public class ItemEntity extends Entity {
    private ItemStack item;
    private int pickupDelay;

    public ItemEntity(Level level, ItemStack item) {
        super(level);
        this.item = item;
    }

    public ItemEntity(Level level, double x, double y, double z, ItemStack item) {
        this(level, item);
        setPos(x, y, z);
    }

    public ItemStack getItem() {
        return item;
    }

    public void setItem(ItemStack item) {
        this.item = item;
    }

    public void setPickUpDelay(int ticks) {
        this.pickupDelay = ticks;
    }

    public boolean hasPickUpDelay() {
        return pickupDelay > 0;
    }
}
