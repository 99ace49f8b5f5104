// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Function;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.ItemLike;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((ItemLike) null, 0);

    private final Item item;
    private int count;
    private final ItemEnchantments enchantments = new ItemEnchantments();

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

    public boolean is(Holder<Item> item) {
        return getItem() == item.value();
    }

    /** The stand-in's stacks carry no data components. */
    public DataComponentMap getComponents() {
        return DataComponentMap.EMPTY;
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
        if (isEmpty()) {
            return EMPTY;
        }
        ItemStack copy = new ItemStack(item, count);
        enchantments.keySet().forEach(holder -> copy.enchant(holder, enchantments.getLevel(holder)));
        copy.components.putAll(components);
        return copy;
    }

    public ItemStack copyWithCount(int count) {
        if (isEmpty()) {
            return EMPTY;
        }
        ItemStack copy = copy();
        copy.setCount(count);
        return copy;
    }

    /** Every stand-in item stacks to 64. */
    public int getMaxStackSize() {
        return 64;
    }

    public void enchant(Holder<Enchantment> enchantment, int level) {
        enchantments.set(enchantment, level);
    }

    public ItemEnchantments getTagEnchantments() {
        return enchantments;
    }

    public int getEnchantmentLevel(Holder<Enchantment> enchantment) {
        return enchantments.getLevel(enchantment);
    }

    public boolean is(TagKey<Item> tag) {
        return !isEmpty() && BuiltInRegistries.ITEM.isInTag(tag, item);
    }

    private int damage;

    public int getDamageValue() {
        return damage;
    }

    public void hurtAndBreak(int amount, LivingEntity entity, EquipmentSlot slot) {
        damage += amount;
    }

    @Override
    public String toString() {
        return count + " " + item;
    }

    private final Map<DataComponentType<?>, Object> components = new HashMap<>();

    public boolean has(DataComponentType<?> type) {
        return components.containsKey(type);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) {
        return (T) components.get(type);
    }

    public <T> T getOrDefault(DataComponentType<? extends T> type, T defaultValue) {
        T value = get(type);
        return value != null ? value : defaultValue;
    }

    @SuppressWarnings("unchecked")
    public <T> T set(DataComponentType<? super T> type, T value) {
        return (T) components.put(type, value);
    }

    public String getDescriptionId() {
        return isEmpty() ? "block.minecraft.air" : item.getDescriptionId();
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

    /** The stack as its item id and count; an empty stack saves as an empty tag. */
    public Tag saveOptional(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        ResourceLocation id = isEmpty() ? null : BuiltInRegistries.ITEM.getKey(item);
        if (id != null) {
            tag.putString("id", id.toString());
            tag.putInt("count", count);
        }
        return tag;
    }

    public static ItemStack parseOptional(HolderLookup.Provider registries, CompoundTag tag) {
        Item item = tag.contains("id") ? BuiltInRegistries.ITEM.get(ResourceLocation.parse(tag.getString("id"))) : null;
        return item == null ? EMPTY : new ItemStack(item, tag.getInt("count"));
    }

    public static boolean isSameItemSameComponents(ItemStack first, ItemStack second) {
        return first.getItem() == second.getItem();
    }

    /** The name shown for the stack: its item's translated name. */
    public net.minecraft.network.chat.Component getHoverName() {
        return net.minecraft.network.chat.Component.translatable(getDescriptionId());
    }

    /** What the stack changes on its item: its enchantments and the components set on it. */
    public DataComponentPatch getComponentsPatch() {
        java.util.Map<Object, Object> changes = new java.util.HashMap<>(components);
        enchantments.keySet().forEach(holder -> changes.put(holder, enchantments.getLevel(holder)));
        return changes.isEmpty() ? DataComponentPatch.EMPTY : DataComponentPatch.of(changes);
    }

    /** Same item, count and changes. */
    public static boolean matches(ItemStack first, ItemStack second) {
        return first.isEmpty() ? second.isEmpty() : !second.isEmpty() && first.item == second.item && first.count == second.count
                && first.getComponentsPatch().equals(second.getComponentsPatch());
    }
}
