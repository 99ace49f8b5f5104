// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.world.item;

public final class Items {
    public static final Item BUCKET = new Item(new Item.Properties());
    public static final Item AIR = new Item(new Item.Properties());
    public static final Item ENCHANTED_BOOK = new Item(new Item.Properties());

    private Items() {
    }
}
