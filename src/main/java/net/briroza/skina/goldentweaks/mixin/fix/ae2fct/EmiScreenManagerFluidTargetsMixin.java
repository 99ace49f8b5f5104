/*
 * Intercepts EMI's stack-interaction handling so that the view-recipes or view-uses bind over a
 * fluid opens pages for that fluid and, depending on config, for its filled bucket. The hovered
 * fluid is found in one of three ways: an ae2fct virtual fluid item, an AE2 fluid key under the
 * mouse in an AE screen, or a native EMI fluid stack. The fluid is turned into a target list. A
 * single target goes straight to EMI. Several targets have their recipes merged, grouped by
 * category and opened in a new recipe screen with navigation history kept. Any failure is logged
 * once, after which EMI's own handling runs.
 */
package net.briroza.skina.goldentweaks.mixin.fix.ae2fct;

import appeng.api.stacks.AEFluidKey;
import appeng.api.stacks.AEKey;
import appeng.client.gui.AEBaseScreen;
import appeng.client.gui.StackWithBounds;

import com.mojang.blaze3d.platform.InputConstants;

import dev.emi.emi.api.EmiApi;
import dev.emi.emi.api.neoforge.NeoForgeEmiStack;
import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.recipe.EmiRecipeCategory;
import dev.emi.emi.api.stack.EmiIngredient;
import dev.emi.emi.api.stack.EmiStack;
import dev.emi.emi.api.stack.EmiStackInteraction;
import dev.emi.emi.config.EmiConfig;
import dev.emi.emi.input.EmiBind;
import dev.emi.emi.runtime.EmiHistory;
import dev.emi.emi.runtime.EmiSidebars;
import dev.emi.emi.screen.BoMScreen;
import dev.emi.emi.screen.EmiScreenManager;
import dev.emi.emi.screen.RecipeScreen;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import me.myogoo.ae2fct.codec.VirtualFluid;
import me.myogoo.ae2fct.config.FluidCraftingConfig;
import me.myogoo.ae2fct.init.AE2FCTDataComponent;
import me.myogoo.ae2fct.util.FluidCraftingHelper;

import net.briroza.skina.goldentweaks.GoldenTweaks;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.FluidUtil;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(EmiScreenManager.class)
public abstract class EmiScreenManagerFluidTargetsMixin {

    /**
     * Set on the first logged failure, so later failures are not logged again while the class
     * stays loaded.
     */
    @Unique
    private static boolean gt$ae2fctFailureLogged;

    /**
     * Runs before EMI's own method. Setting a return value cancels EMI's method; leaving it unset
     * lets EMI continue.
     */
    @Inject(method = "stackInteraction", at = @At("HEAD"), cancellable = true)
    private static void gt$showFluidTargets(EmiStackInteraction interaction, Function<EmiBind, Boolean> bindChecker, CallbackInfoReturnable<Boolean> cir) {
        // Catching Throwable also covers linkage errors if ae2fct classes fail to resolve. Any
        // return value set before the throw stays set.
        try {
            gt$handleFluidTargets(interaction, bindChecker, cir);
        } catch (Throwable throwable) {
            if (!gt$ae2fctFailureLogged) {
                gt$ae2fctFailureLogged = true;
                GoldenTweaks.LOGGER.warn("[GT] ae2fct fluid lookup failed; falling back to EMI's own handling", throwable);
            }
        }
    }

    @Unique
    private static void gt$handleFluidTargets(EmiStackInteraction interaction, Function<EmiBind, Boolean> bindChecker, CallbackInfoReturnable<Boolean> cir) {
        EmiIngredient hovered = interaction.getStack();
        // An empty ingredient has nothing to resolve, so EMI handles it.
        if (hovered.getEmiStacks().isEmpty()) {
            return;
        }

        // Only the first stack is inspected; the other stacks of a multi-stack ingredient are
        // ignored here.
        ItemStack stack = hovered.getEmiStacks().get(0).getItemStack();
        FluidStack fluid;
        boolean isVirtual;
        boolean apply;
        boolean uses;
        // Virtual fluid branch: the item carries its fluid in a data component, and the full binds
        // are checked, mouse buttons included.
        if (FluidCraftingHelper.isVirtualFluidItem(stack) && stack.has(AE2FCTDataComponent.VIRTUAL_FLUID)) {
            VirtualFluid vf = stack.get(AE2FCTDataComponent.VIRTUAL_FLUID);
            if (vf == null || vf.fluid().isEmpty()) {
                return;
            }
            fluid = vf.fluid();
            isVirtual = true;
            apply = Boolean.TRUE.equals(bindChecker.apply(EmiConfig.viewRecipes));
            uses = Boolean.TRUE.equals(bindChecker.apply(EmiConfig.viewUses));
        } else {
            isVirtual = false;
            // AE key branch: the fluid comes from the AE screen's slot under the mouse, not from
            // the EMI stack itself.
            fluid = gt$getAeFluidStackUnderMouse(hovered);
            if (!fluid.isEmpty()) {
                // Only the keyboard keys of each bind are tested here.
                apply = gt$matchesKeyboardBind(bindChecker, EmiConfig.viewRecipes);
                uses = gt$matchesKeyboardBind(bindChecker, EmiConfig.viewUses);
                if (!apply && !uses) {
                    // If only a mouse part of a bind matched, false is returned so that EMI opens
                    // nothing either. If nothing matched at all, EMI proceeds normally.
                    if (Boolean.TRUE.equals(bindChecker.apply(EmiConfig.viewRecipes)) || Boolean.TRUE.equals(bindChecker.apply(EmiConfig.viewUses))) {
                        cir.setReturnValue(false);
                    }
                    return;
                }
                // With bucket pages for AE fluid keys switched off, EMI handles the press and
                // opens the fluid's own pages.
                if (!FluidCraftingConfig.showBucketRecipesForAe2FluidKeys()) {
                    return;
                }
            } else {
                // Native branch: a plain EMI fluid stack is taken over only when the AE key bucket
                // option is on; otherwise EMI handles it.
                fluid = gt$getNativeFluidStack(hovered);
                if (fluid.isEmpty() || !FluidCraftingConfig.showBucketRecipesForAe2FluidKeys()) {
                    return;
                }
                apply = Boolean.TRUE.equals(bindChecker.apply(EmiConfig.viewRecipes));
                uses = Boolean.TRUE.equals(bindChecker.apply(EmiConfig.viewUses));
            }
        }

        // The list is empty only when a virtual fluid has both target kinds unavailable; EMI then
        // handles the press.
        List<EmiIngredient> targets = gt$createTargetIngredients(fluid, isVirtual);
        if (targets.isEmpty()) {
            return;
        }
        // When both binds match, recipes take precedence over uses.
        if (apply) {
            gt$displayRecipes(targets);
            cir.setReturnValue(true);
        } else if (uses) {
            gt$displayUses(targets);
            cir.setReturnValue(true);
        }
    }

    @Unique
    private static FluidStack gt$getAeFluidStackUnderMouse(EmiIngredient hovered) {
        Screen currentScreen = Minecraft.getInstance().screen;
        // Outside an AE screen, or with no AE fluid under the mouse, EMPTY is returned and the
        // caller falls back to the native branch.
        if (currentScreen instanceof AEBaseScreen<?> screen) {
            StackWithBounds stackUnderMouse = screen.getStackUnderMouse(EmiScreenManager.lastMouseX, EmiScreenManager.lastMouseY);
            if (stackUnderMouse != null) {
                AEKey aeKey = stackUnderMouse.stack().what();
                if (aeKey instanceof AEFluidKey aeFluidKey) {
                    // 1000 is one bucket's volume.
                    FluidStack fluid = aeFluidKey.toStack(1000);
                    EmiStack wrapped = NeoForgeEmiStack.of(fluid);
                    // The AE slot is used only when its fluid equals one of EMI's hovered stacks,
                    // so the two must agree.
                    if (hovered.getEmiStacks().stream().anyMatch(stack -> stack.isEqual(wrapped))) {
                        return fluid;
                    }
                }
            }
        }
        return FluidStack.EMPTY;
    }

    @Unique
    private static FluidStack gt$getNativeFluidStack(EmiIngredient hovered) {
        EmiStack stack = hovered.getEmiStacks().get(0);
        if (stack.getKey() instanceof Fluid fluid) {
            // Keeps the stack's component changes, so fluids carrying data stay distinct.
            return new FluidStack(fluid.builtInRegistryHolder(), 1000, stack.getComponentChanges());
        }
        return FluidStack.EMPTY;
    }

    @Unique
    private static boolean gt$matchesKeyboardBind(Function<EmiBind, Boolean> bindChecker, EmiBind originalBind) {
        // Builds a copy of the bind that holds only bound keyboard keys, meaning key symbols or
        // scan codes; mouse buttons are dropped.
        EmiBind.ModifiedKey[] keys = (EmiBind.ModifiedKey[]) originalBind.boundKeys.stream().filter(key -> !key.isUnbound()).filter(key -> {
            InputConstants.Type type = key.key().getType();
            return type == InputConstants.Type.KEYSYM || type == InputConstants.Type.SCANCODE;
        }).toArray(EmiBind.ModifiedKey[]::new);
        // With no keyboard key left, the bind cannot match, and false is returned.
        if (keys.length > 0) {
            return Boolean.TRUE.equals(bindChecker.apply(new EmiBind(originalBind.translationKey, keys)));
        }
        return false;
    }

    @Unique
    private static List<EmiIngredient> gt$createTargetIngredients(FluidStack fluid, boolean isVirtual) {
        List<EmiIngredient> result = new ArrayList<>();
        // Virtual fluids and AE fluid keys each have their own bucket option; fluid pages are
        // always included for non-virtual fluids.
        boolean showBuckets = isVirtual ? FluidCraftingConfig.showBucketRecipesForVirtualFluids() : FluidCraftingConfig.showBucketRecipesForAe2FluidKeys();
        boolean showFluids = !isVirtual || FluidCraftingConfig.showFluidRecipesForVirtualFluids();
        if (showBuckets) {
            // A fluid without a bucket gives an empty stack and adds no bucket target.
            ItemStack bucket = FluidUtil.getFilledBucket(fluid);
            if (!bucket.isEmpty()) {
                result.add(EmiStack.of(bucket));
            }
        }
        if (showFluids) {
            result.add(NeoForgeEmiStack.of(fluid));
        }
        return result;
    }

    @Unique
    private static void gt$displayRecipes(List<EmiIngredient> targets) {
        // A single target is passed straight to EMI's own display.
        if (targets.size() == 1) {
            EmiApi.displayRecipes(targets.get(0));
            return;
        }
        // The LinkedHashSet keeps first-seen order and drops duplicates. For example, a recipe
        // found through both the bucket and the fluid appears once.
        Set<EmiRecipe> recipes = new java.util.LinkedHashSet<>();
        for (EmiIngredient target : targets) {
            for (EmiStack stack : target.getEmiStacks()) {
                recipes.addAll(EmiApi.getRecipeManager().getRecipesByOutput(stack));
            }
        }
        Map<dev.emi.emi.api.recipe.EmiRecipeCategory, List<EmiRecipe>> pages = gt$mapRecipes(new ArrayList<>(recipes));
        gt$openPages(pages, targets.get(0));
    }

    @Unique
    private static void gt$displayUses(List<EmiIngredient> targets) {
        if (targets.size() == 1) {
            EmiApi.displayUses(targets.get(0));
            return;
        }
        // Same merge as for recipes, but looked up by input.
        Set<EmiRecipe> recipes = new java.util.LinkedHashSet<>();
        for (EmiIngredient target : targets) {
            for (EmiStack stack : target.getEmiStacks()) {
                recipes.addAll(EmiApi.getRecipeManager().getRecipesByInput(stack));
            }
        }
        Map<dev.emi.emi.api.recipe.EmiRecipeCategory, List<EmiRecipe>> pages = gt$mapRecipes(new ArrayList<>(recipes));
        gt$openPages(pages, targets.get(0));
    }

    @Unique
    private static Map<dev.emi.emi.api.recipe.EmiRecipeCategory, List<EmiRecipe>> gt$mapRecipes(List<EmiRecipe> recipes) {
        Map<dev.emi.emi.api.recipe.EmiRecipeCategory, List<EmiRecipe>> output = new LinkedHashMap<>();
        for (EmiRecipe recipe : recipes) {
            // Categories keep first-seen order, so the first target's categories come first.
            output.computeIfAbsent(recipe.getCategory(), ignored -> new ArrayList<>()).add(recipe);
        }
        return output;
    }

    @Unique
    private static void gt$openPages(Map<dev.emi.emi.api.recipe.EmiRecipeCategory, List<EmiRecipe>> pages, EmiIngredient focus) {
        // Categories without recipes are dropped. If none remain, no screen opens, although the
        // caller still reports the interaction as handled.
        Map<dev.emi.emi.api.recipe.EmiRecipeCategory, List<EmiRecipe>> nonEmpty = new LinkedHashMap<>();
        for (Map.Entry<dev.emi.emi.api.recipe.EmiRecipeCategory, List<EmiRecipe>> entry : pages.entrySet()) {
            if (!entry.getValue().isEmpty()) {
                nonEmpty.put(entry.getKey(), entry.getValue());
            }
        }
        if (nonEmpty.isEmpty()) {
            return;
        }
        // Records the first target in EMI's lookup sidebar.
        EmiSidebars.lookup(focus);
        Minecraft client = Minecraft.getInstance();
        // With no handled screen open, an inventory screen is opened first, so the recipe screen
        // has a container screen behind it.
        if (EmiApi.getHandledScreen() == null) {
            client.setScreen(new InventoryScreen(client.player));
        }
        Screen screen = client.screen;
        // History is pushed before setScreen, because gt$push inspects the screen that is still
        // showing.
        if (screen instanceof AbstractContainerScreen<?> container) {
            gt$push();
            client.setScreen(new RecipeScreen((AbstractContainerScreen) container, nonEmpty));
        } else if (screen instanceof BoMScreen bom) {
            gt$push();
            client.setScreen(new RecipeScreen(bom.old, nonEmpty));
        } else if (screen instanceof RecipeScreen current) {
            gt$push();
            RecipeScreen replacement = new RecipeScreen(current.old, nonEmpty);
            client.setScreen(replacement);
            replacement.focusCategory(current.getFocusedCategory());
        }
    }

    @Unique
    private static void gt$push() {
        Screen screen = Minecraft.getInstance().screen;
        // Only recipe and BoM screens are kept in history; coming from any other screen clears it.
        if (screen instanceof RecipeScreen || screen instanceof BoMScreen) {
            EmiHistory.push(screen);
        } else {
            EmiHistory.clear();
        }
    }
}
