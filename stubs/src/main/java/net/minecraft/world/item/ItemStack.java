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
        // Minecraft gives the air item for an empty stack, not null as this stub does, so callers
        // here must expect null.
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
        // This stub always gives the empty map and ignores what set stored, while Minecraft gives
        // the item's default components merged with the stack's own.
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

    public void enchant(Holder<Enchantment> enchantment, int level) {
        // Enchantments sit in their own map here rather than among the components, so has and get
        // never see them, unlike Minecraft, where they are the stack's enchantments component.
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
        // This stub only adds to the damage, while Minecraft first checks the item can be damaged,
        // applies enchantment effects and breaks the stack at its maximum damage.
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

    /** What the stack changes on its item (the stand-in items have no defaults): the components set on it, and its enchantments. */
    public DataComponentPatch getComponentsPatch() {
        java.util.Map<Object, Object> enchanted = new java.util.HashMap<>();
        enchantments.keySet().forEach(holder -> enchanted.put(holder, enchantments.getLevel(holder)));
        return components.isEmpty() && enchanted.isEmpty() ? DataComponentPatch.EMPTY
                : new DataComponentPatch(components, enchanted.isEmpty() ? null : enchanted);
    }

    public void applyComponents(DataComponentPatch patch) {
        components.putAll(patch.entries());
    }

    public int getMaxStackSize() {
        return isEmpty() ? 64 : item.getDefaultMaxStackSize();
    }

    public boolean isStackable() {
        return getMaxStackSize() > 1;
    }

    /** Takes up to the amount off this stack as a new stack. */
    public ItemStack split(int amount) {
        int taken = Math.min(amount, getCount());
        ItemStack part = copyWithCount(taken);
        shrink(taken);
        return part;
    }

    /** The custom name if set, else the item's name. */
    public net.minecraft.network.chat.Component getHoverName() {
        net.minecraft.network.chat.Component custom = get(net.minecraft.core.component.DataComponents.CUSTOM_NAME);
        return custom != null ? custom : isEmpty() ? net.minecraft.network.chat.Component.translatable("block.minecraft.air") : item.getName(this);
    }

    public java.util.Optional<net.minecraft.world.inventory.tooltip.TooltipComponent> getTooltipImage() {
        // Always empty in this stub, while Minecraft asks the item, which for a bundle, for
        // example, gives its contents.
        return java.util.Optional.empty();
    }

    public static boolean isSameItem(ItemStack a, ItemStack b) {
        return a.getItem() == b.getItem();
    }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return a.getItem() == b.getItem() && (a.isEmpty() && b.isEmpty() || a.components.equals(b.components));
    }

    /** Saves item id, count and components; the stand-in writes components by their codec. */
    public net.minecraft.nbt.Tag save(net.minecraft.core.HolderLookup.Provider registries) {
        net.minecraft.nbt.CompoundTag tag = new net.minecraft.nbt.CompoundTag();
        if (getCount() < 1 || getCount() > 99) {
            throw new IllegalStateException("Item stack count out of range [1;99]: " + getCount());
        }
        tag.putString("id", String.valueOf(net.minecraft.core.registries.BuiltInRegistries.ITEM.getKey(item)));
        tag.putInt("count", getCount());
        if (!components.isEmpty()) {
            DataComponentPatch.CODEC.encodeStart(net.minecraft.nbt.NbtOps.INSTANCE, getComponentsPatch()).result()
                    .ifPresent(encoded -> tag.put("components", encoded));
        }
        return tag;
    }

    public static ItemStack parseOptional(net.minecraft.core.HolderLookup.Provider registries, net.minecraft.nbt.CompoundTag tag) {
        if (tag.isEmpty() || !tag.contains("id")) {
            return EMPTY;
        }
        net.minecraft.resources.ResourceLocation id = net.minecraft.resources.ResourceLocation.tryParse(tag.getString("id"));
        Item found = id == null ? null : net.minecraft.core.registries.BuiltInRegistries.ITEM.get(id);
        if (found == null) {
            return EMPTY;
        }
        ItemStack stack = new ItemStack(found, tag.contains("count") ? tag.getInt("count") : 1);
        if (tag.get("components") instanceof net.minecraft.nbt.CompoundTag encoded) {
            DataComponentPatch.CODEC.parse(net.minecraft.nbt.NbtOps.INSTANCE, encoded).result().ifPresent(stack::applyComponents);
        }
        return stack;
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

    /** The stack as save writes it; an empty stack saves as an empty tag. */
    public Tag saveOptional(HolderLookup.Provider registries) {
        return isEmpty() ? new CompoundTag() : save(registries);
    }

    /** Same item, count and changes. */
    public static boolean matches(ItemStack first, ItemStack second) {
        return first.isEmpty() ? second.isEmpty() : !second.isEmpty() && first.item == second.item && first.count == second.count
                && first.getComponentsPatch().equals(second.getComponentsPatch());
    }
}
