// Stand-in for Thaumcraft (thaumcraft), written from the mod's callers.
package thaumcraft.common.aspects;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import thaumcraft.api.aspects.AspectList;

/** The aspects each item holds. */
public final class ItemAspectRegistry {
    private static final Map<Item, AspectList> OBJECT_TAGS = new HashMap<>();

    private ItemAspectRegistry() {
    }

    public static AspectList getObjectTags(ItemStack stack) {
        AspectList tags = OBJECT_TAGS.get(stack.getItem());
        return tags == null ? new AspectList() : tags.copy();
    }

    public static void registerObjectTag(Item item, AspectList tags) {
        OBJECT_TAGS.put(item, tags.copy());
    }
}
