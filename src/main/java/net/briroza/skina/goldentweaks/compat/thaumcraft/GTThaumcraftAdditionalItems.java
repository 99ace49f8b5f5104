/*
 * GT's extra Thaumcraft items: the icon item the cosmic aspect entry is drawn with. register puts
 * them on the mod bus; it is joined to the start while Thaumcraft is loaded.
 */
package net.briroza.skina.goldentweaks.compat.thaumcraft;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class GTThaumcraftAdditionalItems {
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("goldentweaks");

    public static final DeferredItem<Item> COSMIC_ICON = ITEMS.register("cosmic_aspect_icon", () -> new Item(new Item.Properties()));

    private GTThaumcraftAdditionalItems() {
    }

    public static void register(IEventBus modBus) {
        ITEMS.register(modBus);
    }

    /** A fresh stack of the cosmic aspect's icon item. */
    public static ItemStack cosmicIconStack() {
        return new ItemStack(COSMIC_ICON.get());
    }
}
