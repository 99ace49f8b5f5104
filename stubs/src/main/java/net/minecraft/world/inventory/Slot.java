// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.world.inventory;

public class Slot {
    public final int index;
    public int x;
    public int y;

    public Slot(int index, int x, int y) {
        this.index = index;
        this.x = x;
        this.y = y;
    }
}
