/*
 * Tests the arcane workbench with Polymorph: which arcane recipes reach the selector, how a chosen
 * recipe becomes the output, where the client selector sits and which packet it sends, and when
 * vanilla crafting works in the bench. Each test gives a new ServerPlayer an ArcaneWorkbenchMenu
 * over a 15-slot container, changes the container, then calls slotsChanged. The output is read
 * from menu slot 0, and the list handed to Polymorph is read from its recipe manager's shown map
 * for that player. Arcane recipes have ids of the form goldentweaks:arcane/ followed by their
 * index in GTArcaneRecipes.all().
 */
package net.briroza.skina.goldentweaks.compat.polymorph;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.illusivesoulworks.polymorph.api.PolymorphApi;
import com.illusivesoulworks.polymorph.api.client.PolymorphWidgets;
import com.illusivesoulworks.polymorph.api.client.base.AbstractRecipesWidget;

import net.briroza.skina.goldentweaks.TestWorld;
import net.briroza.skina.goldentweaks.compat.polymorph.client.GTArcaneRecipesWidget;
import net.briroza.skina.goldentweaks.config.GoldenTweaksCommonConfig;
import net.briroza.skina.goldentweaks.network.packet.C2SSelectArcaneRecipePacket;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.HolderLookup;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;
import net.neoforged.fml.loading.StandInLauncher;
import net.neoforged.fml.loading.StandInNetwork;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import thaumcraft.api.ThaumcraftApi;
import thaumcraft.api.crafting.IArcaneRecipe;
import thaumcraft.common.menu.ArcaneWorkbenchMenu;
import thaumcraft.common.research.TCResearchManager;
import thaumicenergistics.common.container.ContainerArcaneCraftingTerminal;
import thaumicenergistics.common.container.slot.ArcaneCraftingResultSlot;

/** The arcane workbench with Polymorph: arcane and vanilla choices, the client selector and its packet. */
class PolymorphArcaneTest {
    /**
     * Each Arcane recipe matches only when container slot 0 holds this item.
     */
    private static final Item KEY = new Item(new Item.Properties());

    @BeforeAll
    static void start() throws Exception {
        StandInLauncher.launch();
    }

    /**
     * Each component is named after an IArcaneRecipe getter, so the record's accessors implement
     * those methods.
     */
    record Arcane(String getResearch, ItemStack getRecipeOutput) implements IArcaneRecipe {
        @Override
        public boolean matches(Container workbench, Level level, Player player) {
            return workbench.getItem(0).is(KEY);
        }

        @Override
        public ItemStack getCraftingResult(Container workbench) {
            // Returns the same stack instance, so tests can use assertSame to tell which recipe
            // produced the output.
            return getRecipeOutput;
        }
    }

    /**
     * Matches any grid and always gives out; the serializer is null.
     */
    record Crafting(ItemStack out) implements CraftingRecipe {
        @Override
        public boolean matches(CraftingInput input, Level level) {
            return true;
        }

        @Override
        public ItemStack assemble(CraftingInput input, HolderLookup.Provider registries) {
            return out;
        }

        @Override
        public boolean canCraftInDimensions(int width, int height) {
            return true;
        }

        @Override
        public ItemStack getResultItem(HolderLookup.Provider registries) {
            return out;
        }

        @Override
        public RecipeSerializer<?> getSerializer() {
            return null;
        }
    }

    /**
     * Each call makes a new, unregistered item, so outputs from different recipes never compare as
     * the same.
     */
    private static ItemStack stack() {
        return new ItemStack(new Item(new Item.Properties()));
    }

    /**
     * Gives a new player in a new overworld level whose open menu is the workbench over the given
     * container, with window id 1.
     */
    private static ServerPlayer playerAt(SimpleContainer workbench) {
        ServerPlayer player = new ServerPlayer(new ServerLevel(StandInLauncher.server, Level.OVERWORLD));
        player.containerMenu = new ArcaneWorkbenchMenu(1, player, workbench);
        return player;
    }

    /**
     * The background draws nothing; the screen exists only so PolymorphWidgets can pick a widget
     * for its menu.
     */
    private static AbstractContainerScreen<?> screenOf(AbstractContainerMenu menu) {
        return new AbstractContainerScreen<>(menu, null, Component.literal("bench")) {
            @Override
            protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
            }
        };
    }

    @Test
    void severalResearchedArcaneMatchesGoToTheSelectorAndThePickedOneBecomesTheResult() {
        Arcane first = new Arcane("GT_FIRST", stack());
        Arcane second = new Arcane("GT_SECOND", stack());
        Arcane unresearched = new Arcane("GT_LOCKED", stack());
        ThaumcraftApi.getCraftingRecipes().addAll(List.of(first, second, unresearched));
        SimpleContainer workbench = new SimpleContainer(15);
        ServerPlayer player = playerAt(workbench);
        // Only the first two research keys are completed, so the third recipe stays locked.
        TCResearchManager.complete(player, "GT_FIRST");
        TCResearchManager.complete(player, "GT_SECOND");
        // For example, if second sits at index 1 in GTArcaneRecipes.all(), its id is
        // goldentweaks:arcane/1.
        ResourceLocation secondId = ResourceLocation.fromNamespaceAndPath("goldentweaks", "arcane/" + GTArcaneRecipes.all().indexOf(second));

        workbench.setItem(0, new ItemStack(KEY));
        // slotsChanged runs the recipe lookup that fills slot 0 and the Polymorph list.
        player.containerMenu.slotsChanged(workbench);
        List<? extends RecipeHolder<?>> shown = PolymorphApi.getInstance().getRecipeManager().shown.get(player);
        assertEquals(List.of("arcane/" + GTArcaneRecipes.all().indexOf(first), secondId.getPath()),
                shown.stream().map(holder -> holder.id().getPath()).toList(), "the unresearched one is left out");
        // Before any choice, the first matching researched recipe makes the output.
        assertSame(first.getRecipeOutput(), player.containerMenu.getSlot(0).getItem());

        // The client selector sits under slot 0 and sends the synthetic id with the GT packet.
        AbstractRecipesWidget widget = PolymorphWidgets.getInstance().getWidget(screenOf(player.containerMenu));
        // The selector sits 22 pixels below the result slot.
        assertEquals(player.containerMenu.getSlot(0).y + 22, widget.getYPos());
        // The player is set as the client player while selectRecipe runs.
        TestWorld.with(null, null, player, () -> widget.selectRecipe(secondId));
        assertInstanceOf(C2SSelectArcaneRecipePacket.class, StandInNetwork.SENT.getLast());
        // The GT packet changes the player's Polymorph selection and, with it, the output.
        assertEquals(secondId, PolymorphApi.getInstance().getPlayerRecipeData(player).getSelectedRecipe().id());
        assertSame(second.getRecipeOutput(), player.containerMenu.getSlot(0).getItem(), "the choice makes the output");

        // Other ids keep Polymorph's own packet; a locked recipe cannot be chosen.
        ResourceLocation vanilla = ResourceLocation.withDefaultNamespace("stick");
        // A vanilla id goes through Polymorph's own network rather than the GT packet.
        widget.selectRecipe(vanilla);
        assertEquals(vanilla, PolymorphApi.getInstance().getNetwork().sentSelections.getLast());
        // Choosing a recipe whose research is not done is ignored, so the previous choice stays.
        PolymorphArcaneCompat.applySelection(player, ResourceLocation.fromNamespaceAndPath("goldentweaks",
                "arcane/" + GTArcaneRecipes.all().indexOf(unresearched)));
        assertEquals(secondId, PolymorphApi.getInstance().getPlayerRecipeData(player).getSelectedRecipe().id());
        // A path after arcane/ that is not an index gives no recipe.
        assertNull(GTArcaneRecipes.byId(ResourceLocation.fromNamespaceAndPath("goldentweaks", "arcane/x"), player));
    }

    @Test
    void theTerminalSelectorAnchorsToItsResultSlot() {
        ContainerArcaneCraftingTerminal terminal = new ContainerArcaneCraftingTerminal(2);
        GTArcaneRecipesWidget widget = assertInstanceOf(GTArcaneRecipesWidget.class,
                PolymorphWidgets.getInstance().getWidget(screenOf(terminal)));
        // The terminal's widget anchors to its own result slot.
        assertInstanceOf(ArcaneCraftingResultSlot.class, widget.getOutputSlot());
    }

    @Test
    void vanillaCraftingInTheBenchFollowsTheSwitchAndThePlayersPolymorphChoice() {
        SimpleContainer workbench = new SimpleContainer(15);
        ServerPlayer player = playerAt(workbench);
        RecipeHolder<CraftingRecipe> first = new RecipeHolder<>(ResourceLocation.withDefaultNamespace("a"), new Crafting(stack()));
        RecipeHolder<CraftingRecipe> second = new RecipeHolder<>(ResourceLocation.withDefaultNamespace("b"), new Crafting(stack()));
        // Both recipes match any grid, so the order a then b decides which one is the default.
        player.level().getRecipeManager().replaceRecipes(List.of(first, second));
        // The finally block turns the switch back on even when an assertion fails.
        try {
            GoldenTweaksCommonConfig.ARCANE_WORKBENCH_VANILLA_CRAFTING.set(true);
            player.containerMenu.slotsChanged(workbench);
            // Even though both recipes match anything, an empty grid gives no output.
            assertTrue(player.containerMenu.getSlot(0).getItem().isEmpty(), "an empty grid skips the lookup");

            // One item in container slot 4 makes the grid non-empty.
            workbench.setItem(4, stack());
            player.containerMenu.slotsChanged(workbench);
            assertSame(first.value().getResultItem(null), player.containerMenu.getSlot(0).getItem());
            assertEquals(List.of(first, second), PolymorphApi.getInstance().getRecipeManager().shown.get(player));
            // The player's Polymorph choice overrides the default order.
            PolymorphApi.getInstance().getPlayerRecipeData(player).selectRecipe(second);
            player.containerMenu.slotsChanged(workbench);
            assertSame(second.value().getResultItem(null), player.containerMenu.getSlot(0).getItem());

            // With the switch off, vanilla recipes give no output at all.
            GoldenTweaksCommonConfig.ARCANE_WORKBENCH_VANILLA_CRAFTING.set(false);
            player.containerMenu.slotsChanged(workbench);
            assertTrue(player.containerMenu.getSlot(0).getItem().isEmpty(), "switched off: no vanilla output");
        } finally {
            GoldenTweaksCommonConfig.ARCANE_WORKBENCH_VANILLA_CRAFTING.set(true);
        }
    }
}
