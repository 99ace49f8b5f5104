// Stand-in for CoFH Core / Thermal Series (cofh), written from the mod's callers.
package cofh.core.util.helpers;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

import cofh.thermal.lib.common.item.AugmentItem;

/** Augment data: a "Type" string and one float per modifier name. */
public final class AugmentDataHelper {
    public static final String TAG_TYPE = "Type";

    private AugmentDataHelper() {
    }

    public static Builder builder() {
        return new Builder();
    }

    /** The augment data of the stack's item, empty when it is no augment. */
    public static CompoundTag getAugmentData(ItemStack stack) {
        return !stack.isEmpty() && stack.getItem() instanceof AugmentItem augment ? augment.getAugmentData(stack) : new CompoundTag();
    }

    public static boolean hasAugmentData(ItemStack stack) {
        return !getAugmentData(stack).isEmpty();
    }

    public static final class Builder {
        private final CompoundTag data = new CompoundTag();

        public Builder type(String type) {
            data.putString(TAG_TYPE, type);
            return this;
        }

        public Builder mod(String name, float value) {
            data.putFloat(name, value);
            return this;
        }

        public CompoundTag build() {
            return data;
        }
    }
}
