// Stand-in for Academy (AC), written from the mod's callers.
package com.mohistmc.academy.world;

import net.minecraft.world.item.Item;

public final class AcademyItems {
    public static final Item COIN = new Item(new Item.Properties());

    private AcademyItems() {
    }
}
