// Stand-in for Forbidden Magic (com.spitefulfox.forbiddenmagic), written from the mod's callers.
package com.spitefulfox.forbiddenmagic.common.item;

import net.minecraft.world.item.Item;

/** A collar worn in a Curios slot that stores vis. */
public class SubjugationCollarItem extends Item {
    public SubjugationCollarItem(Properties properties) {
        super(properties);
    }
}
