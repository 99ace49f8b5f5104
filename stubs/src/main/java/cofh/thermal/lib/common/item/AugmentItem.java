// Stand-in for CoFH Core / Thermal Series (cofh), written from the mod's callers.
package cofh.thermal.lib.common.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** An item that carries augment data a machine reads when the augment is fitted. */
public class AugmentItem extends Item {
    private final CompoundTag augmentData;

    public AugmentItem(Item.Properties properties, CompoundTag augmentData) {
        super(properties);
        this.augmentData = augmentData;
    }

    public CompoundTag getAugmentData(ItemStack stack) {
        return augmentData;
    }
}
