/*
 * For every GTReactorSolid, this registers one plain item in the goldentweaks namespace, named by
 * the solid's id. It keeps the holders in an EnumMap for lookups in either direction.
 * register(eventBus) must be called so the items are created.
 */
package net.briroza.skina.goldentweaks.content.reactors;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class GTReactorItems {
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.createItems("goldentweaks");

    private static final Map<GTReactorSolid, DeferredHolder<Item, Item>> ITEM_BY_SOLID =
            new EnumMap<>(GTReactorSolid.class);

    static {
        for (GTReactorSolid solid : GTReactorSolid.values()) {
            // Each solid's id becomes its item's registry name, so ids must be unique.
            ITEM_BY_SOLID.put(solid, ITEMS.register(solid.id(),
                    () -> new Item(new Item.Properties())));
        }
    }

    private GTReactorItems() {
    }

    public static DeferredHolder<Item, Item> item(GTReactorSolid solid) {
        return ITEM_BY_SOLID.get(solid);
    }

    // Reverse lookup: returns the GTReactorSolid registered for the given Item, or null if none.
    public static GTReactorSolid solidFor(Item item) {
        // The scan is linear in declaration order and compares identities. holder.get() needs the
        // item to be registered already, so this works only after registration.
        for (GTReactorSolid solid : GTReactorSolid.values()) {
            DeferredHolder<Item, Item> holder = ITEM_BY_SOLID.get(solid);
            if (holder != null && holder.get() == item) {
                return solid;
            }
        }
        return null;
    }

    public static void register(IEventBus eventBus) {
        ITEMS.register(eventBus);
    }
}
