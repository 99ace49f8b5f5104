// Stand-in for Applied Energistics 2 (appeng), written from the mod's callers.
package appeng.api.stacks;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

/**
 * Holds only the item, without AE2's data components, so toStack gives a bare stack.
 */
public final class AEItemKey extends AEKey {
    private final Item item;

    private AEItemKey(Item item) {
        this.item = item;
    }

    public static AEItemKey of(ItemLike item) {
        return new AEItemKey(item.asItem());
    }

    public Item getItem() {
        return item;
    }

    public ItemStack toStack() {
        return new ItemStack(item);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof AEItemKey key && key.item == item;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(item);
    }
}
