// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/** The game's own items, registered under their names when the game boots. */
public final class Items {
    public static final Item BUCKET = register("bucket", new Item.Properties().stacksTo(16));
    public static final Item AIR = register("air");
    public static final Item STICK = register("stick");
    public static final Item DIAMOND = register("diamond");
    public static final Item GOLD_INGOT = register("gold_ingot");
    /**
     * This is a plain item stacking to 64 here, while Minecraft's ender pearl stacks to 16 and is
     * thrown on use.
     */
    public static final Item ENDER_PEARL = register("ender_pearl");
    public static final Item NETHER_STAR = register("nether_star");
    public static final Item ENCHANTED_BOOK = register("enchanted_book");

    private Items() {
    }

    private static Item register(String name) {
        return register(name, new Item.Properties());
    }

    private static Item register(String name, Item.Properties properties) {
        return BuiltInRegistries.ITEM.register(ResourceLocation.withDefaultNamespace(name), new Item(properties));
    }
}
