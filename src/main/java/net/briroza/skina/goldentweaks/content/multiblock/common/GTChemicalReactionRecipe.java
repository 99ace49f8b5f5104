/*
 * Defines a multiblock recipe whose inputs and outputs are mixed lists of item and fluid reaction
 * stacks, plus a processing time, a per-tick energy cost and a mode number. Matching hands the
 * input list to GTReactionMatcher twice, once for the items of a MultiblockRecipeInput and once
 * for its fluids. The item and fluid accessors filter the stored stacks by kind and convert each
 * one, so callers get newly derived lists on every call. The nested Serializer builds both a map
 * codec and a network stream codec, and every recipe it produces carries that serializer and its
 * recipe type.
 */
package net.briroza.skina.goldentweaks.content.multiblock.common;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.fluids.FluidStack;
import net.weibai.avaritia_more_items.common.blocks.abstracts.multiblock.recipe.IMultiblockRecipe;
import net.weibai.avaritia_more_items.common.blocks.abstracts.multiblock.recipe.MultiblockRecipeInput;

import org.jetbrains.annotations.NotNull;

public class GTChemicalReactionRecipe implements IMultiblockRecipe {
    public static final String ID = "chemical_reaction";

    private final List<GTReactionStack> inputs;
    private final List<GTReactionStack> outputs;
    private final int processingTime;
    private final int energyPerTick;
    /**
     * Read from data with ANY_MODE (0) as the default; this class only stores and serializes it.
     */
    private final int mode;
    private final RecipeType<?> type;
    private final RecipeSerializer<?> serializer;

    public static final int ANY_MODE = 0;

    public GTChemicalReactionRecipe(List<GTReactionStack> inputs, List<GTReactionStack> outputs,
                                    int processingTime, int energyPerTick) {
        // Fills in ANY_MODE, so a recipe built this way carries mode 0.
        this(inputs, outputs, processingTime, energyPerTick, ANY_MODE);
    }

    public GTChemicalReactionRecipe(List<GTReactionStack> inputs, List<GTReactionStack> outputs,
                                    int processingTime, int energyPerTick, int mode) {
        // Resolves the type and serializer through their deferred holders, so this constructor can
        // only run once those registry entries are bound.
        this(inputs, outputs, processingTime, energyPerTick, mode,
                GTChemicalReactionRecipes.TYPE.get(), GTChemicalReactionRecipes.SERIALIZER.get());
    }

    public GTChemicalReactionRecipe(List<GTReactionStack> inputs, List<GTReactionStack> outputs,
                                    int processingTime, int energyPerTick, int mode,
                                    RecipeType<?> type, RecipeSerializer<?> serializer) {
        // List.copyOf makes immutable copies, so later changes to the caller's lists do not reach
        // the recipe and the getters can hand the lists out directly; a null element is rejected
        // with an exception.
        this.inputs = List.copyOf(inputs);
        this.outputs = List.copyOf(outputs);
        this.processingTime = processingTime;
        this.energyPerTick = energyPerTick;
        this.mode = mode;
        this.type = type;
        this.serializer = serializer;
    }

    public int mode() {
        return mode;
    }

    public List<GTReactionStack> inputs() {
        return inputs;
    }

    public List<GTReactionStack> outputs() {
        return outputs;
    }

    public long totalEnergy() {
        // Widens to long before multiplying so large values do not overflow int, e.g. 100000 ticks
        // at 50000 per tick gives 5,000,000,000.
        return (long) processingTime * energyPerTick;
    }

    /**
     * Builds a new list from the ITEM-kind inputs in their declared order on each call; toList
     * returns an unmodifiable list.
     */
    public List<ItemStack> getItemInputs() {
        return inputs.stream()
                .filter(input -> input.kind() == GTReactionStack.Kind.ITEM)
                .map(GTReactionStack::toItemStack)
                .toList();
    }

    public List<FluidStack> getFluidInputs() {
        return inputs.stream()
                .filter(input -> input.kind() == GTReactionStack.Kind.FLUID)
                .map(GTReactionStack::toFluidStack)
                .toList();
    }

    public List<ItemStack> getItemOutputs() {
        return outputs.stream()
                .filter(output -> output.kind() == GTReactionStack.Kind.ITEM)
                .map(GTReactionStack::toItemStack)
                .toList();
    }

    public List<FluidStack> getFluidOutputs() {
        return outputs.stream()
                .filter(output -> output.kind() == GTReactionStack.Kind.FLUID)
                .map(GTReactionStack::toFluidStack)
                .toList();
    }

    public int getProcessingTime() {
        return processingTime;
    }

    public int getEnergyPerTick() {
        return energyPerTick;
    }

    @Override
    public @NotNull NonNullList<Ingredient> getIngredients() {
        // Only item inputs become ingredients, and each is built from the item alone, so counts
        // and fluid inputs are not represented; stacks that convert to empty are skipped.
        NonNullList<Ingredient> ingredients = NonNullList.create();
        for (GTReactionStack stack : inputs) {
            if (stack.kind() != GTReactionStack.Kind.ITEM) {
                continue;
            }
            ItemStack item = stack.toItemStack();
            if (!item.isEmpty()) {
                ingredients.add(Ingredient.of(item.getItem()));
            }
        }
        return ingredients;
    }

    @Override
    public boolean matches(MultiblockRecipeInput input, Level level) {
        // Both checks use a factor of 1; the && short-circuits, so fluids are only checked when
        // the item plan is non-null.
        return GTReactionMatcher.plan(inputs, 1L, input.getItems()) != null
                && GTReactionMatcher.matchesFluids(inputs, 1L, input.getFluids());
    }

    @Override
    public boolean canCraftInDimensions(int width, int height) {
        return true;
    }

    @Override
    public @NotNull ItemStack assemble(MultiblockRecipeInput input, HolderLookup.Provider registries) {
        // Ignores the input and returns only the first ITEM-kind output; further item outputs and
        // fluid outputs are available through getItemOutputs and getFluidOutputs, and with no item
        // output the result is ItemStack.EMPTY.
        return outputs.stream()
                .filter(output -> output.kind() == GTReactionStack.Kind.ITEM)
                .map(GTReactionStack::toItemStack)
                .findFirst()
                .orElse(ItemStack.EMPTY);
    }

    @Override
    public @NotNull ItemStack getResultItem(HolderLookup.Provider registries) {
        // The empty input is enough because assemble never reads its input.
        return assemble(MultiblockRecipeInput.EMPTY, registries);
    }

    @Override
    public @NotNull RecipeSerializer<?> getSerializer() {
        return serializer;
    }

    @Override
    public @NotNull RecipeType<?> getType() {
        return type;
    }

    public static final class Serializer implements RecipeSerializer<GTChemicalReactionRecipe> {
        private final RecipeType<?> type;
        private final MapCodec<GTChemicalReactionRecipe> codec;
        private final StreamCodec<RegistryFriendlyByteBuf, GTChemicalReactionRecipe> streamCodec;

        public Serializer(RecipeType<?> type) {
            this.type = type;
            // Only inputs is required; missing keys fall back to an empty output list, 40
            // processing ticks, 0 energy per tick and ANY_MODE. Each built recipe receives this
            // serializer's type and the serializer itself.
            this.codec = RecordCodecBuilder.mapCodec(instance -> instance.group(
                    GTReactionStack.CODEC.listOf().fieldOf("inputs").forGetter(GTChemicalReactionRecipe::inputs),
                    GTReactionStack.CODEC.listOf().optionalFieldOf("outputs", List.of())
                            .forGetter(GTChemicalReactionRecipe::outputs),
                    Codec.INT.optionalFieldOf("processing_time", 40).forGetter(GTChemicalReactionRecipe::getProcessingTime),
                    Codec.INT.optionalFieldOf("energy_per_tick", 0).forGetter(GTChemicalReactionRecipe::getEnergyPerTick),
                    Codec.INT.optionalFieldOf("mode", ANY_MODE).forGetter(GTChemicalReactionRecipe::mode)
            ).apply(instance, (inputs, outputs, processingTime, energyPerTick, mode) ->
                    new GTChemicalReactionRecipe(inputs, outputs, processingTime, energyPerTick, mode, type, this)));
            this.streamCodec = new StreamCodec<>() {
                @Override
                public @NotNull GTChemicalReactionRecipe decode(RegistryFriendlyByteBuf buffer) {
                    List<GTReactionStack> inputs = buffer.readList(GTReactionStack.STREAM_CODEC);
                    List<GTReactionStack> outputs = buffer.readList(GTReactionStack.STREAM_CODEC);
                    // Java evaluates arguments left to right, so the three readVarInt calls yield
                    // processing time, energy per tick and mode in that order, matching encode.
                    return new GTChemicalReactionRecipe(inputs, outputs, buffer.readVarInt(), buffer.readVarInt(),
                            buffer.readVarInt(), type, Serializer.this);
                }

                @Override
                public void encode(RegistryFriendlyByteBuf buffer, GTChemicalReactionRecipe recipe) {
                    // The write order must stay in step with decode: inputs, outputs, processing
                    // time, energy per tick, mode.
                    buffer.writeCollection(recipe.inputs(), GTReactionStack.STREAM_CODEC);
                    buffer.writeCollection(recipe.outputs(), GTReactionStack.STREAM_CODEC);
                    buffer.writeVarInt(recipe.getProcessingTime());
                    buffer.writeVarInt(recipe.getEnergyPerTick());
                    buffer.writeVarInt(recipe.mode());
                }
            };
        }

        @Override
        public @NotNull MapCodec<GTChemicalReactionRecipe> codec() {
            return codec;
        }

        @Override
        public @NotNull StreamCodec<RegistryFriendlyByteBuf, GTChemicalReactionRecipe> streamCodec() {
            return streamCodec;
        }
    }
}
