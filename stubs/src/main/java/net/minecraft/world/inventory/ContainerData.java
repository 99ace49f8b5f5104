// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.world.inventory;

/** Integers a menu syncs to the client. */
public interface ContainerData {
    int get(int index);

    void set(int index, int value);

    int getCount();
}
