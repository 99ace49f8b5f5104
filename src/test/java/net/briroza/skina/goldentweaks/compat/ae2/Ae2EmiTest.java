/*
 * Checks how AE2 screens and stacks reach EMI. A helper builds an AEBaseScreen over a
 * CraftConfirmMenu whose plan lists the given keys. Each test sets that screen as current and then
 * does one of three things: queries EMI's registered bounds and stack providers, presses the AEQC
 * or NeoECOAE bookmark buttons and reads EmiFavorites, or opens recipe pages for an AE2 fluid.
 * Favorites, the current screen and ModList are static, so tests clear favorites before pressing
 * and put ModList back in a finally block.
 */
package net.briroza.skina.goldentweaks.compat.ae2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.util.List;
import java.util.Objects;
import java.util.Set;

import appeng.api.integrations.emi.EmiStackConverter;
import appeng.api.integrations.emi.EmiStackConverters;
import appeng.api.stacks.AEFluidKey;
import appeng.api.stacks.AEItemKey;
import appeng.api.stacks.AEKey;
import appeng.api.stacks.GenericStack;
import appeng.client.gui.AEBaseScreen;
import appeng.menu.AEBaseMenu;
import appeng.menu.me.crafting.CraftConfirmMenu;
import appeng.menu.me.crafting.CraftingPlanSummary;
import appeng.menu.me.crafting.CraftingPlanSummaryEntry;

import cn.dancingsnow.neoecoae.client.gui.crafting.ECOCraftConfirmScreen;
import com.github.debris.aeqc.gui.button.BookmarkMissingButton;

import dev.emi.emi.api.EmiApi;
import dev.emi.emi.api.neoforge.NeoForgeEmiStack;
import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.recipe.EmiRecipeCategory;
import dev.emi.emi.api.stack.EmiIngredient;
import dev.emi.emi.api.stack.EmiStack;
import dev.emi.emi.api.stack.EmiStackInteraction;
import dev.emi.emi.api.widget.Bounds;
import dev.emi.emi.registry.StandInEmiPlugins;
import dev.emi.emi.runtime.EmiFavorites;
import dev.emi.emi.screen.EmiScreenManager;
import dev.emi.emi.screen.RecipeScreen;

import me.myogoo.ae2fct.config.FluidCraftingConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.fml.ModList;
import net.neoforged.fml.loading.StandInLauncher;
import net.neoforged.neoforge.fluids.FluidStack;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** AE2 screens described to EMI: the craft confirm plugin, missing items into favorites, fluid pages. */
class Ae2EmiTest {
    static final Item GEAR = new Item(new Item.Properties());
    static final Item BUCKET = new Item(new Item.Properties());
    /**
     * WATER is built from BUCKET, and the last test expects the bucket's filling recipe to appear
     * for it.
     */
    static final Fluid WATER = new Fluid(BUCKET);

    @BeforeAll
    static void start() throws Exception {
        StandInLauncher.launch();
    }

    /**
     * Each key becomes a plan entry, with 0 for a null key and 2 otherwise; the plan lives on the
     * menu, so ECOCraftConfirmScreen can reuse it through getMenu().
     */
    static AEBaseScreen<CraftConfirmMenu> craftConfirm(AEKey... missing) {
        CraftConfirmMenu menu = new CraftConfirmMenu(0, null);
        menu.setPlan(new CraftingPlanSummary(java.util.Arrays.stream(missing)
                .map(key -> new CraftingPlanSummaryEntry(key, key == null ? 0 : 2)).toList()));
        return new AEBaseScreen<>(menu, null, Component.literal("confirm"));
    }

    /**
     * Maps each favorite to its EmiStack key so the assertions can compare the result with Item
     * and Fluid objects.
     */
    static List<Object> favoriteKeys() {
        return EmiFavorites.favorites.stream().map(favorite -> ((EmiStack) favorite).getKey()).toList();
    }

    @Test
    void craftConfirmScreenIsDescribedToEmiByTheHostedPlugin() {
        AEBaseScreen<CraftConfirmMenu> screen = craftConfirm();
        Minecraft.getInstance().setScreen(screen);
        // showStack records a 16 by 16 stack at (350, 170); the providers must find it at (355,
        // 175), inside that square, and nothing at (0, 0).
        screen.showStack(new GenericStack(AEItemKey.of(GEAR), 5), 350, 170, 16, 16);
        StandInEmiPlugins registry = StandInEmiPlugins.loaded;
        // Only the craft confirm screen gets bounds, its GUI origin with a 176 by 166 size; other
        // providers answer null and are filtered out.
        assertEquals(List.of(new Bounds(screen.getGuiLeft(), screen.getGuiTop(), 176, 166)), registry.screenBoundsProviders
                .stream().map(provider -> provider.apply(screen)).filter(Objects::nonNull).toList());
        var hovered = registry.stackProviders.stream().map(p -> p.getStackAt(screen, 355, 175))
                .filter(interaction -> interaction != EmiStackInteraction.EMPTY).toList();
        assertSame(GEAR, ((EmiStack) hovered.get(0).getStack()).getItemStack().getItem());
        assertTrue(registry.stackProviders.stream().allMatch(p -> p.getStackAt(screen, 0, 0) == EmiStackInteraction.EMPTY));
        // An anonymous AEBaseMenu represents any other AE2 screen: even with a stack shown there,
        // no provider gives bounds or a hovered stack.
        var terminal = new AEBaseScreen<>(new AEBaseMenu(null, 0, null, null) { }, null, Component.literal("terminal"));
        terminal.showStack(new GenericStack(AEItemKey.of(GEAR), 5), 0, 0, 16, 16);
        assertTrue(registry.screenBoundsProviders.stream().allMatch(p -> p.apply(terminal) == null));
        assertTrue(registry.stackProviders.stream().allMatch(p -> p.getStackAt(terminal, 1, 1) == EmiStackInteraction.EMPTY));
    }

    @Test
    void aeqcBookmarkButtonFavoritesEveryConvertibleMissingEntryIntoEmi() {
        AEKey unknown = new AEKey() { };
        // The missing entries are a gear, a null key, water and a key with no EMI converter; the
        // null and unconvertible ones are skipped, leaving gear then water in plan order, and
        // water's favorite has an amount of 1000.
        Minecraft.getInstance().setScreen(craftConfirm(AEItemKey.of(GEAR), null, AEFluidKey.of(WATER), unknown));
        EmiFavorites.favorites.clear();
        new BookmarkMissingButton(button -> fail("AEQC's own handler ran")).onPress();
        assertEquals(List.of(GEAR, WATER), favoriteKeys());
        assertEquals(1000, ((EmiStack) EmiFavorites.favorites.get(1)).getAmount());
    }

    /**
     * A key type with no built-in EMI conversion, used to show that converters registered with AE2
     * are consulted.
     */
    static final class Essentia extends AEKey {
    }

    @Test
    void neoEcoBookmarkIsReenabledForMissingItemsAndFavoritesThroughAe2Converters() {
        Item jar = new Item(new Item.Properties());
        // Turns an Essentia stack into a jar stack sized by the amount cast to int; it cannot
        // convert back, so it returns null for that direction.
        EmiStackConverters.register(new EmiStackConverter() {
            public Class<?> getKeyType() {
                return Essentia.class;
            }

            public EmiStack toEmiStack(GenericStack stack) {
                return EmiStack.of(new ItemStack(jar, (int) stack.amount()));
            }

            public GenericStack toGenericStack(EmiStack stack) {
                return null;
            }
        });
        // An anonymous key matches no registered converter, so GTAe2EmiStacks gives null.
        assertNull(GTAe2EmiStacks.toEmiStack(new AEKey() { }));
        // NeoECOAE's own button works only with JEI, which the host plays for other areas: this runs without it.
        ModList host = ModList.get();
        // ModList is replaced by one built from the single container and the id set {ae2}, which
        // leaves JEI out; the host list comes back in finally even if an assertion fails.
        ModList.set(new ModList(List.of(StandInLauncher.container), Set.of("ae2")));
        try {
            ECOCraftConfirmScreen complete = new ECOCraftConfirmScreen(craftConfirm((AEKey) null).getMenu(), null, Component.literal("eco"));
            Minecraft.getInstance().setScreen(complete);
            complete.render(new GuiGraphics(), 0, 0, 0);
            assertFalse(((Button) complete.children().get(0)).active, "nothing missing: NeoECOAE's own state (off without JEI) stays");
            // With an Essentia key and a gear missing, rendering turns the bookmark on; pressing
            // it favorites the jar from the registered converter and then the gear, and no JEI
            // bookmark is counted.
            ECOCraftConfirmScreen screen = new ECOCraftConfirmScreen(craftConfirm(new Essentia(), AEItemKey.of(GEAR)).getMenu(), null, Component.literal("eco"));
            Minecraft.getInstance().setScreen(screen);
            Button bookmark = (Button) screen.children().get(0);
            screen.render(new GuiGraphics(), 0, 0, 0);
            assertTrue(bookmark.active);
            EmiFavorites.favorites.clear();
            bookmark.onPress();
            assertEquals(List.of(jar, GEAR), favoriteKeys());
            assertEquals(0, screen.jeiBookmarks);
        } finally {
            ModList.set(host);
        }
    }

    /**
     * A minimal EmiRecipe whose record components supply getCategory, getInputs and getOutputs;
     * only the category and the outputs matter here.
     */
    record Recipe(EmiRecipeCategory getCategory, List<EmiIngredient> getInputs, List<EmiStack> getOutputs) implements EmiRecipe {
    }

    @Test
    void viewRecipesOverAnAe2FluidOpensTheBucketAndFluidPagesTogether() {
        FluidStack water = new FluidStack(WATER.builtInRegistryHolder(), 1000, DataComponentPatch.EMPTY);
        EmiRecipeCategory filling = new EmiRecipeCategory(ResourceLocation.parse("emi:filling"));
        EmiRecipeCategory pumping = new EmiRecipeCategory(ResourceLocation.parse("emi:pumping"));
        // One filling recipe outputs the bucket and one pumping recipe outputs 1000 of water, so
        // the bucket page and the fluid page each have a recipe.
        EmiApi.getRecipeManager().addRecipe(new Recipe(filling, List.of(), List.of(EmiStack.of(new ItemStack(BUCKET)))));
        EmiApi.getRecipeManager().addRecipe(new Recipe(pumping, List.of(), List.of(NeoForgeEmiStack.of(water))));
        AEBaseScreen<CraftConfirmMenu> terminal = craftConfirm();
        Minecraft.getInstance().setScreen(terminal);
        // The AE2 fluid is shown at (400, 200) and the mouse is put at (405, 205), over it, so the
        // interaction is read against that AE2 key.
        terminal.showStack(new GenericStack(AEFluidKey.of(WATER), 1000), 400, 200, 16, 16);
        EmiScreenManager.lastMouseX = 405;
        EmiScreenManager.lastMouseY = 205;
        var interaction = new EmiStackInteraction(NeoForgeEmiStack.of(water));
        // A bind counts as pressed when any of its keys has value 82; this check is passed to
        // stackInteraction.
        java.util.function.Function<dev.emi.emi.input.EmiBind, Boolean> pressedR = bind -> bind.boundKeys.stream().anyMatch(key -> key.key().getValue() == 82);

        // With bucket pages off only pumping opens; the terminal is set back as the screen before
        // the second try so the recipe screen opens from it again.
        FluidCraftingConfig.showBucketRecipesForAe2FluidKeys = false;
        assertTrue(EmiScreenManager.stackInteraction(interaction, pressedR));
        assertEquals(List.of(pumping), List.copyOf(((RecipeScreen) Minecraft.getInstance().screen).getRecipes().keySet()), "bucket pages off: the fluid's own");
        Minecraft.getInstance().setScreen(terminal);
        FluidCraftingConfig.showBucketRecipesForAe2FluidKeys = true;
        assertTrue(EmiScreenManager.stackInteraction(interaction, pressedR));
        RecipeScreen pages = (RecipeScreen) Minecraft.getInstance().screen;
        // With the option on, filling comes first and pumping second, and the recipe screen keeps
        // the terminal in its old field.
        assertEquals(List.of(filling, pumping), List.copyOf(pages.getRecipes().keySet()));
        assertSame(terminal, pages.old);
    }
}
