/*
 * Turns a mod-neutral reaction stack into a Mekanism ChemicalStack, an AE2 GenericStack or an EMI
 * ingredient for the recipe viewer. toEmiIngredient dispatches on the stack's kind and reuses
 * toChemicalStack and toGenericStack for the chemical and AE branches, so their kind and
 * mod-loaded checks also gate the viewer path. The class holds no state, and mod presence is read
 * from ModList on every call rather than cached.
 */
package net.briroza.skina.goldentweaks.content.multiblock.common;

import appeng.api.stacks.AEKey;
import appeng.api.stacks.GenericStack;

import dev.emi.emi.api.neoforge.NeoForgeEmiStack;
import dev.emi.emi.api.stack.EmiIngredient;
import dev.emi.emi.api.stack.EmiStack;

import mekanism.api.MekanismAPI;
import mekanism.api.chemical.ChemicalStack;
import mekanism.client.recipe_viewer.emi.MekanismEmiHelper;

import net.briroza.skina.goldentweaks.GoldenTweaks;
import net.briroza.skina.goldentweaks.compat.ae2.GTAe2EmiStacks;
import net.briroza.skina.goldentweaks.content.multiblock.recipe.client.GTEssentiaEmiStack;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.neoforged.fml.ModList;

import org.jetbrains.annotations.Nullable;

/**
 * Converts a neutral {@link GTReactionStack} into mod-specific stacks (Mekanism chemicals, AE2 generic stacks) and
 * into EMI ingredients. Each mod path is only taken when that mod is loaded.
 */
public final class GTReactionStacks {

    private static final String MEKANISM = "mekanism";
    private static final String AE2 = "ae2";

    private GTReactionStacks() {
    }

    /**
     * Asked afresh on each call; toChemicalStack checks it before it reaches any MekanismAPI
     * reference.
     */
    public static boolean hasMekanism() {
        return ModList.get().isLoaded(MEKANISM);
    }

    public static boolean hasAe2() {
        return ModList.get().isLoaded(AE2);
    }

    /**
     * The Mekanism chemical stack for a CHEMICAL reaction stack. Returns null for other kinds, when Mekanism is
     * absent, or when the chemical id is unknown.
     */
    @Nullable
    public static ChemicalStack toChemicalStack(GTReactionStack stack) {
        if (stack.kind() != GTReactionStack.Kind.CHEMICAL || !hasMekanism()) return null;
        // Looks the id up in Mekanism's chemical registry; an empty Optional becomes null, which
        // is logged below instead of thrown.
        var chemical = MekanismAPI.CHEMICAL_REGISTRY.getHolder(stack.id()).orElse(null);
        if (chemical == null) {
            GoldenTweaks.LOGGER.warn("[GT] chemical reaction names unknown chemical {}", stack.id());
            return null;
        }
        // The amount is carried over unchanged from the reaction stack.
        return new ChemicalStack(chemical, stack.amount());
    }

    /**
     * Rebuilds the AE2 {@link GenericStack} from the stack's tag via {@code AEKey.fromTagGeneric}. Returns null for
     * other kinds, when AE2 is absent, the tag is absent, or it does not resolve to a key.
     */
    @Nullable
    public static GenericStack toGenericStack(GTReactionStack stack, HolderLookup.Provider registries) {
        // Both checks come before the tag is read, so a non-AE stack never reaches AE2 key
        // decoding.
        if (stack.kind() != GTReactionStack.Kind.AE || !hasAe2()) return null;
        CompoundTag tag = stack.tag().orElse(null);
        if (tag == null) return null;
        // Decoding needs the registry lookup, which is why every caller must pass one in.
        var key = AEKey.fromTagGeneric(registries, tag);
        return key == null ? null : new GenericStack(key, stack.amount());
    }

    /**
     * Bridges a {@link GTReactionStack} to an EMI ingredient for the recipe viewer, or null when its realised stack is
     * empty or cannot be resolved. AE stacks need {@code registries}; without them the result is null.
     */
    @Nullable
    public static EmiIngredient toEmiIngredient(GTReactionStack stack, @Nullable HolderLookup.Provider registries) {
        // The switch expression has no default, so every kind must have a branch; a kind added to
        // GTReactionStack.Kind will not compile until it gets one here.
        return switch (stack.kind()) {
            case ITEM -> {
                var item = stack.toItemStack();
                yield item.isEmpty() ? null : EmiStack.of(item);
            }
            case FLUID -> {
                var fluid = stack.toFluidStack();
                yield fluid.isEmpty() ? null : NeoForgeEmiStack.of(fluid);
            }
            case CHEMICAL -> {
                var chemical = toChemicalStack(stack);
                // An unknown chemical gives null from toChemicalStack and a zero-amount stack is
                // empty, so both end as no ingredient.
                yield chemical != null && !chemical.isEmpty()
                        ? MekanismEmiHelper.INSTANCE.createEmiStack(chemical.getChemicalHolder(), chemical.getAmount())
                        : null;
            }
            case AE -> {
                // Without a registry lookup the tag cannot be decoded, so the AE branch yields
                // null up front instead of calling toGenericStack.
                var generic = registries == null ? null : toGenericStack(stack, registries);
                yield generic == null ? null : GTAe2EmiStacks.toEmiStack(generic.what());
            }
            case ESSENTIA -> {
                // Prefer the registered essentia stack, else a standalone one
                var registered = GTEssentiaEmiStack.registered(stack.essentiaTag(), stack.amount());
                // Unlike the other branches, essentia never yields null: a standalone stack is
                // built whenever none is registered.
                yield registered != null ? registered : new GTEssentiaEmiStack(stack.essentiaTag(), stack.amount());
            }
        };
    }
}
