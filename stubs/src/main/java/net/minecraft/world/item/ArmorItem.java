// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.world.item;

public class ArmorItem extends Item {
    public ArmorItem(Properties properties) {
        super(properties);
    }
}
