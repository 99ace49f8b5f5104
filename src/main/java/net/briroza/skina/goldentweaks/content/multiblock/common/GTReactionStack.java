/*
 * Describes one reactor pattern entry and converts it between forms. Registry lookups turn ITEM
 * and FLUID ids into concrete stacks, and the optional tag carries an item's encoded component
 * patch, its any-components flag, or an AE key. The map codec chooses the kind from whichever
 * field is present and fills in default amounts. The stream codec writes every field in a fixed
 * order. The compact constructor clamps amounts so that every entry needs at least 1.
 */
package net.briroza.skina.goldentweaks.content.multiblock.common;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.MapLike;
import com.mojang.serialization.RecordBuilder;

import java.util.Optional;
import java.util.stream.Stream;

import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.fluids.FluidStack;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * One pattern entry for the chemical reactor: a kind, a resource id, an
 * amount, and an optional extra NBT tag — a component patch or
 * any-components flag for items, a key tag for AE stacks.
 */
public record GTReactionStack(Kind kind, ResourceLocation id, long amount, Optional<CompoundTag> tag) {

    /**
     * The stream codec writes kinds with writeEnum, which uses the ordinal, so reordering or
     * inserting constants changes what a peer decodes.
     */
    public enum Kind { ITEM, FLUID, CHEMICAL, ESSENTIA, AE }

    /** Placeholder id carried by AE stacks; their identity lives in the key tag. */
    public static final ResourceLocation AE_PLACEHOLDER_ID = ResourceLocation.fromNamespaceAndPath("ae2", "generic");

    // field names in the serialized map
    private static final String FIELD_ITEM = "item";
    /**
     * The field that holds the id also names the kind, so the key present in the map decides which
     * Kind is decoded.
     */
    private static final String FIELD_FLUID = "fluid";
    private static final String FIELD_CHEMICAL = "chemical";
    private static final String FIELD_ESSENTIA = "essentia";
    private static final String FIELD_AE = "ae";
    /**
     * Items read their quantity from count, and every other simple kind reads it from amount.
     */
    private static final String FIELD_COUNT = "count";
    private static final String FIELD_AMOUNT = "amount";
    /**
     * Only AE entries use key, inside their nested ae compound.
     */
    private static final String FIELD_KEY = "key";
    /**
     * This field is written only for any-components items; when it is missing, the flag reads as
     * false.
     */
    private static final String FIELD_ANY_COMPONENTS = "any_components";

    /**
     * Boolean NBT flag marking an item input as "any components" — consume by
     * item type regardless of component differences. Items without this flag
     * match strictly via {@code ItemStack.isSameItemSameComponents}.
     */
    private static final String TAG_ANY_COMPONENTS = "goldentweaks:any_components";

    /** Key under which an item's encoded component patch is stored. */
    private static final String TAG_COMPONENTS = "goldentweaks:components";

    /**
     * Any amount of zero or less, whether from a codec, a packet or a zero-count stack, becomes 1.
     */
    public GTReactionStack {
        if (amount <= 0) amount = 1;
    }

    /** The item this input requires, or null when the id no longer resolves. */
    public Item item() {
        if (kind != Kind.ITEM) return null;
        // A removed or unknown id gives null instead of throwing, so callers must check for it.
        return BuiltInRegistries.ITEM.getOptional(id).orElse(null);
    }

    /** Whether this ITEM input matches by item type only (ignore NBT/components). */
    public boolean anyComponents() {
        // This is true only for items whose tag has the flag set to true; a tag holding only a
        // component patch returns false, because a missing boolean reads as false.
        return kind == Kind.ITEM && tag.isPresent() && tag.get().getBoolean(TAG_ANY_COMPONENTS);
    }

    /** The bare essentia tag for an {@link Kind#ESSENTIA} input (e.g. {@code "ignis"}), or null. */
    public String essentiaTag() {
        // Only the id path is returned; the namespace is dropped.
        return kind == Kind.ESSENTIA ? id.getPath() : null;
    }

    /** An essentia input of the given amount. */
    public static GTReactionStack essentia(String tag, int amount) {
        // The namespace is fixed and tag becomes the path, so tag must be a valid resource path or
        // fromNamespaceAndPath throws.
        return new GTReactionStack(Kind.ESSENTIA, ResourceLocation.fromNamespaceAndPath("thaumcraft", tag),
                amount, Optional.empty());
    }

    /** An item input copying the stack's item, count and component patch. */
    public static GTReactionStack item(ItemStack stack) {
        // The count is copied as it is; an empty stack's zero count is raised to 1 by the
        // constructor.
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(stack.getItem());
        CompoundTag componentsTag = componentsOf(stack);
        return new GTReactionStack(Kind.ITEM, id, stack.getCount(),
                componentsTag == null ? Optional.empty() : Optional.of(componentsTag));
    }

    /**
     * Encodes the stack's component patch into a wrapper tag, or returns null
     * when the stack is empty or has no components.
     */
    @Nullable
    private static CompoundTag componentsOf(ItemStack stack) {
        // An unpatched stack stores no tag, so its entry matches exactly only stacks that have no
        // component changes either.
        if (stack.isEmpty() || stack.getComponentsPatch().isEmpty()) return null;
        var result = DataComponentPatch.CODEC.encodeStart(NbtOps.INSTANCE,
                stack.getComponentsPatch());
        // An encoding failure yields null, so the entry gets no tag instead of failing.
        Tag encoded = result.result().orElse(null);
        if (!(encoded instanceof CompoundTag componentsTag)) return null;
        // The patch sits under its own key, which is where applyComponents and encode look for it.
        CompoundTag wrapper = new CompoundTag();
        wrapper.put(TAG_COMPONENTS, componentsTag);
        return wrapper;
    }

    /** The fluid this input requires, or null when the id no longer resolves. */
    public Fluid fluid() {
        if (kind != Kind.FLUID) return null;
        return BuiltInRegistries.FLUID.getOptional(id).orElse(null);
    }

    /** The input as a concrete stack for item-handler consumption. */
    public ItemStack toItemStack() {
        Item item = item();
        if (item == null) return ItemStack.EMPTY;
        // Amounts above Integer.MAX_VALUE are clamped: 3,000,000,000 becomes 2,147,483,647.
        ItemStack stack = new ItemStack(item, (int) Math.min(Integer.MAX_VALUE, amount));
        applyComponents(stack);
        return stack;
    }

    /** Applies the stored component patch, if any, to a freshly created stack. */
    private void applyComponents(ItemStack stack) {
        // Entries without a tag, or whose tag has no compound under the components key, such as
        // any-components inputs, keep the item's defaults.
        CompoundTag wrapper = tag.orElse(null);
        if (wrapper == null) return;
        Tag recordedTag = wrapper.get(TAG_COMPONENTS);
        if (!(recordedTag instanceof CompoundTag componentsTag)) return;
        DataResult<DataComponentPatch> result = DataComponentPatch.CODEC.parse(
                NbtOps.INSTANCE, componentsTag);
        // A patch that fails to parse is silently skipped, leaving the stack unchanged.
        result.result().ifPresent(stack::applyComponents);
    }

    /** The input as a concrete stack for fluid-handler consumption. */
    public FluidStack toFluidStack() {
        Fluid fluid = fluid();
        if (fluid == null) return FluidStack.EMPTY;
        // The same int clamp applies as in toItemStack; an unresolved fluid gives
        // FluidStack.EMPTY.
        return new FluidStack(fluid, (int) Math.min(Integer.MAX_VALUE, amount));
    }

    // --- serialization ---------------------------------------------------

    /** Map codec: exactly one kind field per entry. */
    public static final MapCodec<GTReactionStack> MAP_CODEC = new MapCodec<>() {
        @Override
        public <T> Stream<T> keys(DynamicOps<T> ops) {
            // keys lists every kind field that the codec may read or write.
            return Stream.of(FIELD_ITEM, FIELD_FLUID, FIELD_CHEMICAL, FIELD_ESSENTIA, FIELD_AE).map(ops::createString);
        }

        @Override
        public <T> DataResult<GTReactionStack> decode(DynamicOps<T> ops, MapLike<T> input) {
            // Fields are checked in a fixed order and the first one present wins, so an entry with
            // both item and fluid decodes as an item.
            if (input.get(FIELD_ITEM) != null) {
                return decodeSimple(ops, input.get(FIELD_ITEM), input, Kind.ITEM);
            }
            if (input.get(FIELD_FLUID) != null) {
                return decodeSimple(ops, input.get(FIELD_FLUID), input, Kind.FLUID);
            }
            if (input.get(FIELD_CHEMICAL) != null) {
                return decodeSimple(ops, input.get(FIELD_CHEMICAL), input, Kind.CHEMICAL);
            }
            if (input.get(FIELD_ESSENTIA) != null) {
                return decodeSimple(ops, input.get(FIELD_ESSENTIA), input, Kind.ESSENTIA);
            }
            if (input.get(FIELD_AE) != null) {
                return decodeAe(ops, input.get(FIELD_AE));
            }
            return DataResult.error(() -> "reaction stack needs one of item/fluid/chemical/essentia/ae");
        }

        private <T> DataResult<GTReactionStack> decodeSimple(DynamicOps<T> ops, T idElement,
                                                             MapLike<T> input, Kind kind) {
            boolean item = kind == Kind.ITEM;
            // A missing quantity defaults to 1 for items and to 1000 for fluids, chemicals and
            // essentia.
            long defaultAmount = item ? 1L : 1000L;
            T amountElement = input.get(item ? FIELD_COUNT : FIELD_AMOUNT);
            DataResult<ResourceLocation> id = ResourceLocation.CODEC.parse(ops, idElement);
            DataResult<Long> amount = Codec.LONG.parse(ops,
                    amountElement == null ? ops.createLong(defaultAmount) : amountElement);
            // Only items read the any-components flag; other kinds ignore it.
            boolean anyComponents = item && isAnyComponents(ops, input);
            CompoundTag extra = anyComponents ? anyComponentsTag() : new CompoundTag();
            // Items also read back a component patch written under its own key.
            T componentsElement = item ? input.get(TAG_COMPONENTS) : null;
            if (componentsElement != null) {
                CompoundTag.CODEC.parse(ops, componentsElement).result()
                        .ifPresent(components -> extra.put(TAG_COMPONENTS, components));
            }
            // apply2 succeeds only when both the id and the amount parse; an error in either fails
            // the whole entry.
            return id.apply2((resourceLocation, count) -> new GTReactionStack(
                    kind, resourceLocation, count,
                    extra.isEmpty() ? Optional.empty() : Optional.of(extra)), amount);
        }

        /** Reads the {@code any_components} boolean flag (missing → false). */
        private static <T> boolean isAnyComponents(DynamicOps<T> ops, MapLike<T> input) {
            T element = input.get(FIELD_ANY_COMPONENTS);
            if (element == null) return false;
            // A value that isn't a boolean is treated as false rather than as an error.
            return Codec.BOOL.parse(ops, element).result().orElse(false);
        }

        /** Creates a CompoundTag that marks an any-components input. */
        private static CompoundTag anyComponentsTag() {
            CompoundTag tag = new CompoundTag();
            tag.putBoolean(TAG_ANY_COMPONENTS, true);
            return tag;
        }

        private <T> DataResult<GTReactionStack> decodeAe(DynamicOps<T> ops, T element) {
            // The ae value must itself be a compound that holds key and an optional amount.
            DataResult<CompoundTag> object = CompoundTag.CODEC.parse(ops, element);
            return object.flatMap(tag -> {
                if (!tag.contains(FIELD_KEY)) {
                    return DataResult.error(() -> "ae needs a key tag");
                }
                // A missing amount means 1, and Math.max also raises a zero or negative value to
                // 1.
                long amount = tag.contains(FIELD_AMOUNT) ? tag.getLong(FIELD_AMOUNT) : 1L;
                // Every AE entry shares AE_PLACEHOLDER_ID, so two entries differ only by the key
                // compound kept as tag.
                return DataResult.success(new GTReactionStack(Kind.AE, AE_PLACEHOLDER_ID, Math.max(1, amount),
                        Optional.of(tag.getCompound(FIELD_KEY))));
            });
        }

        @Override
        public <T> RecordBuilder<T> encode(GTReactionStack stack, DynamicOps<T> ops, RecordBuilder<T> prefix) {
            switch (stack.kind()) {
                case ITEM -> {
                    // Items always write count, even when it is 1, so a round trip never needs the
                    // decoder's default.
                    prefix.add(FIELD_ITEM, ResourceLocation.CODEC.encodeStart(ops, stack.id()));
                    prefix.add(FIELD_COUNT, Codec.LONG.encodeStart(ops, stack.amount()));
                    // The flag is written only when true, which matches the decoder's default of
                    // false.
                    if (stack.anyComponents()) {
                        prefix.add(FIELD_ANY_COMPONENTS, Codec.BOOL.encodeStart(ops, true));
                    }
                    // The component patch is written under its own key when present;
                    // any-components entries carry no patch, so nothing is added for them.
                    stack.tag()
                            .map(tag -> tag.get(TAG_COMPONENTS))
                            .filter(CompoundTag.class::isInstance)
                            .map(CompoundTag.class::cast)
                            .ifPresent(component -> prefix.add(TAG_COMPONENTS,
                                    CompoundTag.CODEC.encodeStart(ops, component)));
                }
                case FLUID -> {
                    prefix.add(FIELD_FLUID, ResourceLocation.CODEC.encodeStart(ops, stack.id()));
                    prefix.add(FIELD_AMOUNT, Codec.LONG.encodeStart(ops, stack.amount()));
                }
                case CHEMICAL -> {
                    prefix.add(FIELD_CHEMICAL, ResourceLocation.CODEC.encodeStart(ops, stack.id()));
                    prefix.add(FIELD_AMOUNT, Codec.LONG.encodeStart(ops, stack.amount()));
                }
                case ESSENTIA -> {
                    prefix.add(FIELD_ESSENTIA, ResourceLocation.CODEC.encodeStart(ops, stack.id()));
                    prefix.add(FIELD_AMOUNT, Codec.LONG.encodeStart(ops, stack.amount()));
                }
                case AE -> {
                    CompoundTag wrapper = new CompoundTag();
                    // The tag goes back under key, with the amount beside it, which is the same
                    // shape decodeAe reads.
                    stack.tag().ifPresent(key -> wrapper.put(FIELD_KEY, key));
                    wrapper.putLong(FIELD_AMOUNT, stack.amount());
                    prefix.add(FIELD_AE, CompoundTag.CODEC.encodeStart(ops, wrapper));
                }
            }
            return prefix;
        }
    };

    /**
     * Wraps the map codec so that an entry can be read and written as a standalone object.
     */
    public static final Codec<GTReactionStack> CODEC = MAP_CODEC.codec();

    public static final StreamCodec<FriendlyByteBuf, GTReactionStack> STREAM_CODEC = new StreamCodec<>() {
        @Override
        @NotNull
        public GTReactionStack decode(FriendlyByteBuf buffer) {
            // Reads in exactly the order encode writes: kind, id, amount as a VarLong, then
            // nullable NBT.
            Kind kind = buffer.readEnum(Kind.class);
            ResourceLocation id = buffer.readResourceLocation();
            long amount = buffer.readVarLong();
            CompoundTag tag = buffer.readNbt();
            // A null tag from the buffer becomes Optional.empty, and the constructor clamps the
            // amount again.
            return new GTReactionStack(kind, id, amount, Optional.ofNullable(tag));
        }

        @Override
        public void encode(FriendlyByteBuf buffer, GTReactionStack stack) {
            buffer.writeEnum(stack.kind());
            buffer.writeResourceLocation(stack.id());
            buffer.writeVarLong(stack.amount());
            // An absent tag is written as null NBT, so decode can tell it apart from an empty
            // compound.
            buffer.writeNbt(stack.tag().orElse(null));
        }
    };
}
