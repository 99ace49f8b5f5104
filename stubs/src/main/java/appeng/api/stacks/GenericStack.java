// Stand-in for Applied Energistics 2 (appeng), written from the mod's callers.
package appeng.api.stacks;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

public record GenericStack(AEKey what, long amount) {
    /** Items are written by their registry name; the stand-in host saves no other kind of key. */
    public static CompoundTag writeTag(HolderLookup.Provider registries, GenericStack stack) {
        CompoundTag tag = new CompoundTag();
        if (stack.what() instanceof AEItemKey item && BuiltInRegistries.ITEM.getKey(item.getItem()) != null) {
            tag.putString("id", BuiltInRegistries.ITEM.getKey(item.getItem()).toString());
        }
        tag.putLong("#", stack.amount());
        return tag;
    }

    /** The stack written by writeTag, or null when its key no longer resolves. */
    @Nullable
    public static GenericStack readTag(HolderLookup.Provider registries, CompoundTag tag) {
        ResourceLocation id = ResourceLocation.tryParse(tag.getString("id"));
        var item = id == null ? null : BuiltInRegistries.ITEM.get(id);
        return item == null ? null : new GenericStack(AEItemKey.of(item), tag.getLong("#"));
    }
}
