// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.world.item;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Function;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ItemLike;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((ItemLike) null, 0);

    private final Item item;
    private int count;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
    }

    public boolean isEmpty() {
        return this == EMPTY || item == null || count <= 0;
    }

    /** The item, or null for an empty stack. */
    public Item getItem() {
        return isEmpty() ? null : item;
    }

    public boolean is(Item other) {
        return getItem() == other;
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void grow(int amount) {
        setCount(count + amount);
    }

    public void shrink(int amount) {
        grow(-amount);
    }

    public ItemStack copy() {
        return isEmpty() ? EMPTY : new ItemStack(item, count);
    }

    @Override
    public String toString() {
        return count + " " + item;
    }

    // CIT Resewn's four per-stack caches, as its mixin leaves them on ItemStack: each is built in
    // every constructor from a method reference, and read through its getter.
    private final AtomicReference<Function<Item, ResourceLocation>> citresewn$cacheTypeItem = new AtomicReference<>(BuiltInRegistries.ITEM::getKey);
    private final AtomicReference<Function<Item, ResourceLocation>> citresewn$cacheTypeEnchantment = new AtomicReference<>(BuiltInRegistries.ITEM::getKey);
    private final AtomicReference<Function<Item, ResourceLocation>> citresewn$cacheTypeArmor = new AtomicReference<>(BuiltInRegistries.ITEM::getKey);
    private final AtomicReference<Function<Item, ResourceLocation>> citresewn$cacheTypeElytra = new AtomicReference<>(BuiltInRegistries.ITEM::getKey);

    public AtomicReference<Function<Item, ResourceLocation>> citresewn$getCacheTypeItem() {
        return citresewn$cacheTypeItem;
    }

    public AtomicReference<Function<Item, ResourceLocation>> citresewn$getCacheTypeEnchantment() {
        return citresewn$cacheTypeEnchantment;
    }

    public AtomicReference<Function<Item, ResourceLocation>> citresewn$getCacheTypeArmor() {
        return citresewn$cacheTypeArmor;
    }

    public AtomicReference<Function<Item, ResourceLocation>> citresewn$getCacheTypeElytra() {
        return citresewn$cacheTypeElytra;
    }
}
