// Stand-in for Applied Energistics 2 (appeng), written from the mod's callers.
package appeng.api.stacks;

/** What the ME network stores: an item, a fluid or another kind of resource. */
public abstract class AEKey {
    /**
     * The key a tag describes: "#t" names the key type ("ae2:f" a fluid, anything else an item)
     * and "id" the item or fluid; null when it does not resolve.
     */
    public static AEKey fromTagGeneric(net.minecraft.core.HolderLookup.Provider registries, net.minecraft.nbt.CompoundTag tag) {
        net.minecraft.resources.ResourceLocation id = net.minecraft.resources.ResourceLocation.tryParse(tag.getString("id"));
        if (id == null) {
            return null;
        }
        if ("ae2:f".equals(tag.getString("#t"))) {
            return net.minecraft.core.registries.BuiltInRegistries.FLUID.getOptional(id).map(AEFluidKey::of).orElse(null);
        }
        return net.minecraft.core.registries.BuiltInRegistries.ITEM.getOptional(id).map(AEItemKey::of).orElse(null);
    }
}
