/*
 * Drives the machine screen, the port screen, the EMI and JEI recipe views, the projector's ghost
 * structure and the port tints and casing connections, each through the same client entry points a
 * player would reach. Screens are built from their registered menu type by open and driven with
 * click, key and character events. Assertions then read what those inputs leave behind: button
 * clicks queued on the game mode, packets on PacketDistributor.SENT, widgets handed to a Holder,
 * strings and tooltips captured by GuiGraphics, and stacks recorded by the item renderer.
 * StandInLauncher.launch must run before any test, because block, item and menu registries, colour
 * handlers and the block atlas come from it.
 */
package net.briroza.skina.goldentweaks.content.multiblock;

import static net.briroza.skina.goldentweaks.content.multiblock.MultiblockMachineTest.P;
import static net.briroza.skina.goldentweaks.content.multiblock.MultiblockMachineTest.item;
import static net.briroza.skina.goldentweaks.content.multiblock.MultiblockMachineTest.port;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import dev.emi.emi.api.widget.TextWidget;
import dev.emi.emi.api.widget.Widget;
import dev.emi.emi.api.widget.WidgetHolder;
import dev.emi.emi.registry.StandInEmiPlugins;

import net.briroza.skina.goldentweaks.TestWorld;
import net.briroza.skina.goldentweaks.content.multiblock.advanced_chemical_plant.GTAdvancedChemicalReactorScreen;
import net.briroza.skina.goldentweaks.content.multiblock.basic_chemical_plant.GTChemicalReactorMultiblock;
import net.briroza.skina.goldentweaks.content.multiblock.client.GTMachineScreen;
import net.briroza.skina.goldentweaks.content.multiblock.client.GTMultiblockProjection;
import net.briroza.skina.goldentweaks.content.multiblock.client.GTPortCasingBehaviour;
import net.briroza.skina.goldentweaks.content.multiblock.common.GTChemicalReactionRecipe;
import net.briroza.skina.goldentweaks.content.multiblock.common.GTMachineBlockEntity;
import net.briroza.skina.goldentweaks.content.multiblock.common.GTMachineMenu;
import net.briroza.skina.goldentweaks.content.multiblock.common.GTMultiblockBlocks;
import net.briroza.skina.goldentweaks.content.multiblock.common.GTReactionStack;
import net.briroza.skina.goldentweaks.content.multiblock.port.GTPortBlock;
import net.briroza.skina.goldentweaks.content.multiblock.port.GTPortBlockEntity;
import net.briroza.skina.goldentweaks.content.multiblock.port.GTPortIOScreen;
import net.briroza.skina.goldentweaks.content.multiblock.port.GTPortKind;
import net.briroza.skina.goldentweaks.content.multiblock.port.GTPortMenu;
import net.briroza.skina.goldentweaks.content.multiblock.port.GTPortTier;
import net.briroza.skina.goldentweaks.content.multiblock.recipe.client.GTChemicalReactionEmiRecipe;
import net.briroza.skina.goldentweaks.content.multiblock.recipe.client.GTChemicalReactionPagedGrid;
import net.briroza.skina.goldentweaks.network.packet.C2SMachineNamePacket;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.loading.StandInJei;
import net.neoforged.fml.loading.StandInLauncher;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.weibai.avaritia_more_items.common.blocks.abstracts.multiblock.port.PortMode;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The machine and port screens, the recipe viewers, the projection and the tints, on the client. */
class MultiblockClientTest {
    /**
     * Runs once for the class, so every test shares one launched client and its registries.
     */
    @BeforeAll
    static void start() throws Exception {
        StandInLauncher.launch();
    }

    /**
     * The constructor returned for the menu type is used raw, so the caller's screen type is an
     * unchecked cast; the title is always the literal "t". Setting the screen on Minecraft makes
     * it the current screen, which the key-handling tests later compare against.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static <S> S open(MenuType<?> type, AbstractContainerMenu menu, Player player) {
        S screen = (S) ((MenuScreens.ScreenConstructor) MenuScreens.getConstructor(type)).create(menu, player.getInventory(), Component.literal("t"));
        Minecraft.getInstance().setScreen((net.minecraft.client.gui.screens.Screen) screen);
        return screen;
    }

    /**
     * A press followed by a release of button 0 at one point, so widgets that act on either event
     * see a full click.
     */
    static void click(net.minecraft.client.gui.screens.Screen screen, double x, double y) {
        screen.mouseClicked(x, y, 0);
        screen.mouseReleased(x, y, 0);
    }

    @Test
    void machineScreenSendsButtonPressesAndRenamesTheController() {
        ServerLevel level = new ServerLevel();
        ServerPlayer player = new ServerPlayer(level);
        player.setPos(0, 65, -2);
        GTMachineBlockEntity plant = MultiblockMachineTest.freePlant(level);
        GTMachineMenu menu = (GTMachineMenu) plant.createMenu(7, player.getInventory(), player);
        GTMachineScreen screen = open(GTChemicalReactorMultiblock.MENU.get(), menu, player);
        int left = screen.getGuiLeft();
        int top = screen.getGuiTop();
        click(screen, left + 9, top + 80);
        // Container id 7 is the id this test passed to createMenu, so the click carries the menu's
        // own id, with button id 0.
        assertEquals(new net.minecraft.client.multiplayer.MultiPlayerGameMode.ButtonClick(7, 0), Minecraft.getInstance().gameMode.buttonClicks.getLast());
        // The first press here only sets the baseline count; the second must add exactly one
        // click, with button id 5, so a single press sends a single button click.
        click(screen, left + 178, top + 124);
        int presses = Minecraft.getInstance().gameMode.buttonClicks.size();
        click(screen, left + 178, top + 124);
        assertEquals(5, Minecraft.getInstance().gameMode.buttonClicks.getLast().buttonId());
        assertEquals(presses + 1, Minecraft.getInstance().gameMode.buttonClicks.size());

        // Clicking at this offset focuses the name box, so the typed '!' is appended to the
        // default controller name, as the assertion below shows.
        click(screen, left + 16, top + 17);
        screen.charTyped('!', 0);
        // The press runs inside TestWorld.with under the server player, and after it a
        // C2SMachineNamePacket is the last payload sent and the controller's display name has
        // changed.
        TestWorld.with(null, null, player, () -> screen.keyPressed(257, 0, 0));
        assertInstanceOf(C2SMachineNamePacket.class, PacketDistributor.SENT.getLast().payload());
        assertEquals("Chemical Plant Controller!", plant.getDisplayName().getString());
        // Enter in a limit field sends both limits, and the machine takes them.
        List<EditBox> limits = screen.children().stream().filter(EditBox.class::isInstance).map(EditBox.class::cast).skip(1).toList();
        // The stream above drops the first edit box among the children, so these two are the
        // overclock and parallel limit fields in that order; the second is focused so the key
        // press lands in a limit field.
        limits.get(0).setValue("3");
        limits.get(1).setValue("2");
        limits.get(1).setFocused(true);
        TestWorld.with(null, null, player, () -> screen.keyPressed(257, 0, 0));
        // The values 3 and 2 typed above come back as the plant's overclock and parallel limits.
        assertEquals(List.of(3, 2), List.of(plant.getOverclockLimit(), plant.getParallelLimit()));

        GuiGraphics graphics = new GuiGraphics();
        // Rendering with the mouse over the first button's position makes that button's hover
        // tooltip appear in the captured tooltips.
        screen.render(graphics, left + 9, top + 80, 0);
        assertTrue(graphics.tooltips.contains(List.of("Recipe unlocked")), graphics.tooltips.toString());
    }

    @Test
    void advancedScreenShowsItsParallelCeilingAndPortScreenEditsTheChannel() {
        ServerLevel level = new ServerLevel();
        ServerPlayer player = new ServerPlayer(level);
        player.setPos(9, 70, 7);
        GTMachineBlockEntity plant = MultiblockMachineTest.build(level,
                net.briroza.skina.goldentweaks.content.multiblock.advanced_chemical_plant.GTAdvancedChemicalReactorMultiblock.MACHINE.get(),
                GTMultiblockBlocks.SHELL_PP.get(), 4, java.util.Map.of(P.offset(0, 0, 2), port(GTPortKind.ENERGY, PortMode.INPUT, GTPortTier.HV),
                        P.offset(1, 0, 2), port(GTPortKind.ENERGY, PortMode.INPUT, GTPortTier.HV)));
        // One server tick before the client copies anything, so the update tags read below carry
        // the state after that tick.
        level.tickBlockEntities();
        // The client holds the structure as the chunks bring it: each block entity from its update tag.
        ClientLevel client = new ClientLevel();
        // Walks 36 cells as a 3 x 4 x 3 box: x = cell % 3 - 1, y = cell / 9 - 1, z = cell / 3 % 3.
        // For example, cell 13 gives 1 - 1 = 0, 1 - 1 = 0 and 4 % 3 = 1, which is P.offset(0, 0,
        // 1); cell 35 gives P.offset(1, 2, 2).
        for (int cell = 0; cell < 36; cell++) {
            BlockPos pos = P.offset(cell % 3 - 1, cell / 9 - 1, cell / 3 % 3);
            client.setBlock(pos, level.getBlockState(pos), 3);
            // Only cells holding a server block entity copy a tag; the client block entity at that
            // position is expected to exist after setBlock.
            if (level.getBlockEntity(pos) != null) {
                client.getBlockEntity(pos).handleUpdateTag(level.getBlockEntity(pos).getUpdateTag(level.registryAccess()), client.registryAccess());
            }
        }
        TestWorld.with(client, new net.minecraft.client.player.LocalPlayer(client), player, () -> {
            // Using the controller on the server opens its menu, and with a client level and local
            // player bound, the matching advanced screen is opened on the client as well.
            plant.getBlockState().useWithoutItem(level, player, new BlockHitResult(null, Direction.NORTH, P, false));
            GTAdvancedChemicalReactorScreen advanced = assertInstanceOf(GTAdvancedChemicalReactorScreen.class, Minecraft.getInstance().screen);
            GTMachineMenu server = (GTMachineMenu) player.containerMenu;
            GTMachineMenu shown = advanced.getMenu();
            // The server menu and the client menu must agree on all three values, which shows the
            // reachable overclock and the two ceilings are synced to the client.
            assertEquals(List.of(3, 3, 16), List.of(server.getReachableOverclock(), server.getOverclockCeiling(), server.getMachineParallelCeiling()));
            assertEquals(List.of(3, 3, 16), List.of(shown.getReachableOverclock(), shown.getOverclockCeiling(), shown.getMachineParallelCeiling()));
            // The parallel pane opens from its icon in the sidebar and reads the ceiling: 4 x 4.
            click(advanced, advanced.getGuiLeft() + 215, advanced.getGuiTop() + 35);
            // The screen is ticked five times after the click, so the pane it opens has had ticks
            // before the render that reads its text.
            for (int tick = 0; tick < 5; tick++) {
                advanced.tick();
            }
            GuiGraphics graphics = new GuiGraphics();
            advanced.render(graphics, 0, 0, 0);
            assertTrue(graphics.drawnStrings.stream().anyMatch(text -> text.text().getString().equals("max 16")), graphics.drawnStrings.toString());
        });

        BlockPos at = new BlockPos(9, 70, 9);
        // A loose LV item input port outside any structure, used only for the port screen.
        level.setBlock(at, port(GTPortKind.ITEM, PortMode.INPUT, GTPortTier.LV), 3);
        GTPortBlockEntity bus = (GTPortBlockEntity) level.getBlockEntity(at);
        GTPortMenu portMenu = (GTPortMenu) bus.createMenu(2, player.getInventory(), player);
        GTPortIOScreen screen = open(GTPortMenu.MENU.get(), portMenu, player);
        TestWorld.with(null, null, player, () -> {
            // The click focuses the channel field; after the press with code 259, the typed '3'
            // and the press with code 257, the port's channel text reads "3".
            click(screen, screen.getGuiLeft() + 12, screen.getGuiTop() + 57);
            screen.keyPressed(259, 0, 0);
            screen.charTyped('3', 0);
            screen.keyPressed(257, 0, 0);
        });
        assertEquals("3", bus.channelText());
        // The click at this offset is the run button, and the port ends up disabled, so the toggle
        // reached the block entity.
        TestWorld.with(null, null, player, () -> click(screen, screen.getGuiLeft() + 180, screen.getGuiTop() + 97));
        assertFalse(bus.isEnabled(), "the run button's toggle reached the port");
    }

    @Test
    void theInventoryKeyTypedIntoTheMachineNameLeavesTheScreenOpen() {
        ServerLevel level = new ServerLevel();
        ServerPlayer player = new ServerPlayer(level);
        GTMachineBlockEntity plant = MultiblockMachineTest.freePlant(level);
        GTMachineScreen screen = open(GTChemicalReactorMultiblock.MENU.get(), plant.createMenu(7, player.getInventory(), player), player);
        click(screen, screen.getGuiLeft() + 16, screen.getGuiTop() + 17);
        // Key code 69 arrives while the name box has focus; the screen must still be the current
        // one afterwards, so the press went to the text box and did not close the screen.
        screen.keyPressed(69, 0, 0);
        assertSame(screen, Minecraft.getInstance().screen);
    }

    @Test
    void theInventoryKeyTypedIntoAPortFieldLeavesTheScreenOpen() {
        ServerLevel level = new ServerLevel();
        ServerPlayer player = new ServerPlayer(level);
        level.setBlock(P, port(GTPortKind.ITEM, PortMode.INPUT, GTPortTier.LV), 3);
        GTPortIOScreen screen = open(GTPortMenu.MENU.get(), MultiblockMachineTest.portAt(level, P).createMenu(2, player.getInventory(), player), player);
        TestWorld.with(null, null, player, () -> click(screen, screen.getGuiLeft() + 12, screen.getGuiTop() + 57));
        // The click above focused the port's field, so the same key press must leave the port
        // screen open as well.
        screen.keyPressed(69, 0, 0);
        assertSame(screen, Minecraft.getInstance().screen);
    }

    /**
     * A fixed 180 x 115 widget area that records each widget in the order it is added and returns
     * that same widget, so a test can inspect what a recipe lays out.
     */
    static final class Holder implements WidgetHolder {
        final List<Widget> widgets = new ArrayList<>();

        @Override
        public int getWidth() {
            return 180;
        }

        @Override
        public int getHeight() {
            return 115;
        }

        @Override
        public <T extends Widget> T add(T widget) {
            widgets.add(widget);
            return widget;
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    void emiListsTheRecipesUnderTheirMachinesAndLaysThemOutWithTheirFigures() throws Exception {
        ClientLevel level = new ClientLevel();
        List<GTReactionStack> many = new ArrayList<>();
        // Forty item inputs with counts 1 to 40, enough to need more than one page in a paged
        // grid.
        for (int i = 1; i <= 40; i++) {
            many.add(GTReactionStack.item(new ItemStack(item("projector"), i)));
        }
        // Two recipes go in: one with two inputs (an item and 10 ignis essentia) and the
        // forty-input one; both run with 100 and 32 and give one shell.
        level.getRecipeManager().replaceRecipes(List.of(new RecipeHolder<>(ResourceLocation.fromNamespaceAndPath("test", "emi"),
                new GTChemicalReactionRecipe(List.of(GTReactionStack.item(new ItemStack(item("projector"), 2)), GTReactionStack.essentia("ignis", 10)),
                        List.of(GTReactionStack.item(new ItemStack(item("shell_pe")))), 100, 32)),
                new RecipeHolder<>(ResourceLocation.fromNamespaceAndPath("test", "emi_many"),
                        new GTChemicalReactionRecipe(many, List.of(GTReactionStack.item(new ItemStack(item("shell_pe")))), 100, 32))));
        TestWorld.with(level, null, null, () -> {
            StandInEmiPlugins emi = StandInEmiPlugins.load();
            // The basic, advanced and vacuum categories must all be registered.
            assertTrue(emi.categories.containsAll(List.of(GTChemicalReactionEmiRecipe.CATEGORY, GTChemicalReactionEmiRecipe.ADVANCED_CATEGORY,
                    GTChemicalReactionEmiRecipe.VACUUM_CATEGORY)));
            assertEquals(2, emi.workstations.get(GTChemicalReactionEmiRecipe.CATEGORY).size());
            // The first chemical reaction recipe found is the two-input one, as the input count
            // checked next confirms.
            GTChemicalReactionEmiRecipe recipe = (GTChemicalReactionEmiRecipe) emi.recipes.stream().filter(GTChemicalReactionEmiRecipe.class::isInstance).findFirst().orElseThrow();
            assertEquals(2, recipe.getInputs().size());
            Holder holder = new Holder();
            recipe.addWidgets(holder);
            // Two paged grids are laid out, one for the inputs and one for the outputs.
            assertEquals(2, holder.widgets.stream().filter(GTChemicalReactionPagedGrid.class::isInstance).count());
            // 3,200 is 100 × 32, the two figures given to the recipe, printed with a grouping
            // comma.
            assertEquals("Total: 3,200 FE", ((TextWidget) holder.widgets.stream().filter(TextWidget.class::isInstance).findFirst().orElseThrow()).text().getString());

            // On EMI's recipe screen the wheel over a grid of many inputs turns the grid's page, not the screen's.
            var big = emi.recipes.stream().filter(r -> r instanceof GTChemicalReactionEmiRecipe && r.getInputs().size() == 40).findFirst().orElseThrow();
            var screen = new dev.emi.emi.screen.RecipeScreen(null, java.util.Map.of(GTChemicalReactionEmiRecipe.CATEGORY, List.of(big)));
            screen.init(Minecraft.getInstance(), 400, 300);
            // currentPage is private on the EMI recipe screen, so it is read by reflection to
            // reach the laid-out widget group of the first page.
            var currentPage = dev.emi.emi.screen.RecipeScreen.class.getDeclaredField("currentPage");
            currentPage.setAccessible(true);
            var group = ((List<dev.emi.emi.screen.WidgetGroup>) currentPage.get(screen)).getFirst();
            var grid = (GTChemicalReactionPagedGrid) group.widgets.stream().filter(GTChemicalReactionPagedGrid.class::isInstance).findFirst().orElseThrow();
            var bounds = grid.getBounds();
            // Grid bounds are relative to their group, so the group's origin is added and one
            // pixel more lands inside the grid; the scroll is consumed and the grid moves to page
            // 1.
            assertTrue(screen.mouseScrolled(group.x() + bounds.x() + 1, group.y() + bounds.y() + 1, 0, -1));
            assertEquals(1, grid.page());
            // A scroll at the far corner of the 400 x 300 screen is outside the grid and returns
            // false.
            assertTrue(!screen.mouseScrolled(390, 290, 0, -1));

            // AE2's essentia keys and the essentia EMI stacks convert into each other.
            var converter = appeng.api.integrations.emi.EmiStackConverters.getConverters().stream()
                    .filter(c -> c.getKeyType() == thaumicenergistics.common.integration.appeng.AEssentiaKey.class).findFirst().orElseThrow();
            var ignis = thaumicenergistics.common.integration.appeng.AEssentiaKey.of(ResourceLocation.fromNamespaceAndPath("thaumcraft", "ignis"));
            // An AE2 stack of 250 ignis converts to an EMI stack of 250, and an essentia EMI stack
            // of 10 converts back to a GenericStack of 10.
            assertEquals(250, converter.toEmiStack(new appeng.api.stacks.GenericStack(ignis, 250)).getAmount());
            assertEquals(new appeng.api.stacks.GenericStack(ignis, 10),
                    converter.toGenericStack(new net.briroza.skina.goldentweaks.content.multiblock.recipe.client.GTEssentiaEmiStack("ignis", 10)));
        });
    }

    @Test
    void projectorRightClickTogglesTheGhostStructureDrawnAroundAnUnformedController() {
        ClientLevel level = new ClientLevel();
        // Only the controller block is placed, so the structure around it is unformed and the
        // projection has cells to draw.
        level.setBlock(P, GTChemicalReactorMultiblock.MACHINE.get().defaultBlockState(), 3);
        TestWorld.with(level, null, null, () -> {
            Player player = new Player(level);
            player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(GTMultiblockBlocks.PROJECTOR.get()));
            var click = new PlayerInteractEvent.RightClickBlock(player, InteractionHand.MAIN_HAND, P, new BlockHitResult(Vec3.ZERO, Direction.NORTH, P, false));
            NeoForge.EVENT_BUS.post(click);
            // The right click is cancelled, so the projector takes the click instead of the normal
            // block use, and the projection is hosted at the clicked controller.
            assertTrue(click.isCanceled());
            assertEquals(P, GTMultiblockProjection.hostPos());
            Camera camera = new Camera();
            camera.setPosition(new Vec3(0, 64, -5));
            var rendered = Minecraft.getInstance().getItemRenderer().rendered;
            // The recorded renders are cleared first, so the count below covers only this render
            // stage.
            rendered.clear();
            NeoForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_PARTICLES, new com.mojang.blaze3d.vertex.PoseStack(), camera));
            // A ghost shell in each of the 33 casing cells.
            assertEquals(33, rendered.size());
            assertTrue(rendered.stream().allMatch(ghost -> ghost.stack().is(item("shell_pe"))));
            // A second right click on the same controller toggles the projection off, clearing its
            // host.
            NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, InteractionHand.MAIN_HAND, P, new BlockHitResult(Vec3.ZERO, Direction.NORTH, P, false)));
            assertNull(GTMultiblockProjection.hostPos());
        });
    }

    @Test
    void portsAreTintedByTierAndCasingsConnectOnlyToTheSameCasing() {
        ItemStack lv = new ItemStack(GTMultiblockBlocks.PORT_ITEMS.get(GTPortKind.ITEM).get(PortMode.INPUT).get(GTPortTier.LV).get());
        ItemStack max = new ItemStack(GTMultiblockBlocks.PORT_ITEMS.get(GTPortKind.ITEM).get(PortMode.INPUT).get(GTPortTier.MAX).get());
        // Layer 0 of an LV port item takes the tier colour with full alpha forced in by OR-ing
        // 0xFF000000.
        assertEquals(0xFF000000 | GTPortTier.LV.colour(), StandInLauncher.ITEM_COLORS.getColor(lv, 0));
        // The MAX tier and any other layer, as layer 1 shows, come back plain white.
        assertEquals(0xFFFFFFFF, StandInLauncher.ITEM_COLORS.getColor(max, 0));
        assertEquals(0xFFFFFFFF, StandInLauncher.ITEM_COLORS.getColor(lv, 1));
        // The placed port block is tinted with the same colour as its item.
        assertEquals(0xFF000000 | GTPortTier.LV.colour(),
                StandInLauncher.BLOCK_COLORS.getColor(port(GTPortKind.ITEM, PortMode.INPUT, GTPortTier.LV), null, null, 0));

        GTPortCasingBehaviour casing = new GTPortCasingBehaviour();
        var pe = GTMultiblockBlocks.SHELL_PE.get().defaultBlockState();
        var portOnPe = port(GTPortKind.FLUID, PortMode.OUTPUT, GTPortTier.LV);
        // A PE shell connects to a port with its default casing value, but not once the port's
        // casing property is set to 1.
        assertTrue(casing.connectsTo(pe, portOnPe, null, P, P, Direction.UP));
        assertTrue(!casing.connectsTo(pe, portOnPe.setValue(GTPortBlock.CASING, 1), null, P, P, Direction.UP));
    }

    @Test
    void jeiStandsAsideForEmiAndItsCategoryLaysOutSlotsArrowAndFigures() {
        // No JEI category path contains chemical_reaction, so JEI registers none of these recipes;
        // the category is then built directly to test its layout.
        assertTrue(StandInJei.CATEGORIES.keySet().stream().noneMatch(type -> type.uid().getPath().contains("chemical_reaction")));
        var category = new net.briroza.skina.goldentweaks.content.multiblock.recipe.client.GTChemicalReactionJeiCategory(
                StandInJei.helpers().getGuiHelper(),
                new mezz.jei.api.recipe.RecipeType<>(ResourceLocation.fromNamespaceAndPath("goldentweaks", "chemical_reaction"), GTChemicalReactionRecipe.class),
                "chemical_reaction", new ItemStack(GTChemicalReactorMultiblock.MACHINE_ITEM.get()));
        assertEquals("Chemical Reaction", category.getTitle().getString());
        var layout = mezz.jei.library.gui.recipes.StandInRecipeLayout.layout(category, new GTChemicalReactionRecipe(
                List.of(GTReactionStack.item(new ItemStack(item("projector"), 2)), new GTReactionStack(GTReactionStack.Kind.CHEMICAL,
                        ResourceLocation.fromNamespaceAndPath("goldentweaks", "methane"), 250, java.util.Optional.empty())),
                List.of(GTReactionStack.item(new ItemStack(item("shell_pe")))), 100, 32));
        // Three slots: the two inputs (an item and 250 methane) and the one output.
        assertEquals(3, layout.slots.size());
        var text = layout.widgets.stream().filter(widget -> widget.kind.equals("text")).findFirst().orElseThrow();
        // The text widget sits at x 6, y 70 and spans 168 wide.
        assertEquals(List.of(6, 70, 168), List.of(text.x, text.y, text.width));
        assertEquals(100, layout.widgets.stream().filter(widget -> widget.kind.equals("arrow")).findFirst().orElseThrow().width);
    }

    @Test
    void theProductsAMachineBroadcastsAreListedOnItsScreenWithTheirRates() {
        ServerLevel level = new ServerLevel();
        ServerPlayer player = new ServerPlayer(level);
        GTMachineBlockEntity plant = MultiblockMachineTest.freePlant(level);
        // A control circuit placed in the port at this offset gives the plant something to run on
        // the next tick.
        MultiblockMachineTest.portAt(level, P.offset(-1, 0, 2)).itemHandler().insertItem(0, new ItemStack(item("control_circuit_base")), false);
        // The player is in the level, so the products the machine broadcasts reach the client.
        player.setPos(0, 65, -2);
        // Adding the player to the level is what lets the broadcast products reach the client.
        level.addFreshEntity(player);
        level.tickBlockEntities();
        // After one tick, the products recorded for this controller position hold one entry.
        assertEquals(1, net.briroza.skina.goldentweaks.content.multiblock.common.GTReactionProducts.get(P.asLong()).size());
        GTMachineMenu menu = (GTMachineMenu) plant.createMenu(8, player.getInventory(), player);
        // Broadcasting before the screen opens puts the synced values into the menu the screen
        // reads.
        menu.broadcastChanges();
        GTMachineScreen screen = open(GTChemicalReactorMultiblock.MENU.get(), menu, player);
        GuiGraphics graphics = new GuiGraphics();
        screen.render(graphics, 0, 0, 0);
        List<String> drawn = graphics.drawnStrings.stream().map(text -> text.text().getString()).toList();
        // The screen shows progress 0 t of 10 t on channel 0 together with the broadcast product
        // line.
        assertTrue(drawn.contains("Processing 0 t / 10 t on channel 0"), drawn.toString());
        assertTrue(drawn.stream().anyMatch(line -> line.contains("PP Machine Shell")), drawn.toString());
    }

    @Test
    void pagedGridsStackIconsAndCasingSheetsOnTheClient() {
        List<dev.emi.emi.api.stack.EmiIngredient> stacks = new ArrayList<>();
        List<GTReactionStack> entries = new ArrayList<>();
        for (int i = 0; i < 11; i++) {
            stacks.add(dev.emi.emi.api.stack.EmiStack.of(new ItemStack(item("projector"), i + 1)));
            entries.add(GTReactionStack.item(new ItemStack(item("projector"), i + 1)));
        }
        Holder holder = new Holder();
        // Eleven entries make two pages; after scrolling one page only two slots are filled, so
        // the first page held the other nine.
        GTChemicalReactionPagedGrid grid = new GTChemicalReactionPagedGrid(stacks, entries, 6, 6, holder);
        assertEquals(2, grid.pageCount());
        assertTrue(grid.scrollPages(1));
        var slots = holder.widgets.stream().filter(dev.emi.emi.api.widget.SlotWidget.class::isInstance).map(dev.emi.emi.api.widget.SlotWidget.class::cast).toList();
        assertEquals(2, slots.stream().filter(slot -> !slot.getStack().isEmpty()).count());

        // Essentia draws through the viewer's aspect stack, with EMI's amount marker.
        GuiGraphics graphics = new GuiGraphics();
        // Drawing 10 ignis essentia ends with the amount "10" as the last drawn string.
        net.briroza.skina.goldentweaks.content.multiblock.client.GTStackIcon.draw(graphics, Minecraft.getInstance().font,
                GTReactionStack.essentia("ignis", 10), 0, 0, true);
        assertInstanceOf(dev.nolij.toomanyrecipeviewers.impl.ingredient.TMRVStack.class,
                net.briroza.skina.goldentweaks.content.multiblock.recipe.client.GTAspectEmiStacks.of("ignis"));
        assertEquals("10", graphics.drawnStrings.getLast().text().getString());
        var essentia = new net.briroza.skina.goldentweaks.content.multiblock.recipe.client.GTEssentiaEmiStack("ignis", 10);
        assertEquals("thaumcraft:essentia/ignis", essentia.getKey());
        assertEquals(10, essentia.getAmount());

        // The start's client load stitched the block atlas, and the casing shifts were built over it.
        var atlas = Minecraft.getInstance().getModelManager().getAtlas(net.minecraft.client.renderer.texture.TextureAtlas.LOCATION_BLOCKS);
        // A port with casing value 1 shifts the PE shell sprite on its up face to the PP
        // connected-texture sheet.
        var shift = new GTPortCasingBehaviour().getShift(port(GTPortKind.ITEM, PortMode.INPUT, GTPortTier.LV).setValue(GTPortBlock.CASING, 1),
                Direction.UP, atlas.getSprite(ResourceLocation.fromNamespaceAndPath("goldentweaks", "block/shell_pe")));
        assertEquals(ResourceLocation.fromNamespaceAndPath("goldentweaks", "block/shell_pp_ctm"), shift.getTarget().contents().name());
        // A PE shell reports omnidirectional connected texture data.
        assertEquals(com.simibubi.create.foundation.block.connected.AllCTTypes.OMNIDIRECTIONAL,
                new GTPortCasingBehaviour().getDataType(null, P, GTMultiblockBlocks.SHELL_PE.get().defaultBlockState(), Direction.UP));
    }
}
