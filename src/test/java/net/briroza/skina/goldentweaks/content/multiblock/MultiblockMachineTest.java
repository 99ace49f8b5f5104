/*
 * Builds each controller's structure block by block in a fresh level, lets it form on a tick, then
 * drives recipes by ticking and checks status, port contents and energy. build lays the shell, the
 * controller and the ports; recipe appends a recipe to the level's recipe manager; fill tops up an
 * energy port; portAt reads a port back. A run starts on a tick after its inputs arrive, so each
 * tick count below includes one starting tick before the recipe's own length. Further tests cover
 * menus and their synced data, saving mid-run, dismantling into clusters, the projector, placement
 * and rolling, pattern parse errors, typed ingredients and isolated input channels.
 */
package net.briroza.skina.goldentweaks.content.multiblock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.briroza.skina.goldentweaks.content.multiblock.advanced_chemical_plant.GTAdvancedChemicalReactorMultiblock;
import net.briroza.skina.goldentweaks.content.multiblock.basic_chemical_plant.GTChemicalReactorMultiblock;
import net.briroza.skina.goldentweaks.content.multiblock.common.GTChemicalReactionRecipe;
import net.briroza.skina.goldentweaks.content.multiblock.common.GTMachineBlockEntity;
import net.briroza.skina.goldentweaks.content.multiblock.common.GTMachineMenu;
import net.briroza.skina.goldentweaks.content.multiblock.common.GTMultiblockBlocks;
import net.briroza.skina.goldentweaks.content.multiblock.common.GTReactionStack;
import net.briroza.skina.goldentweaks.content.multiblock.common.GTReactorStatus;
import net.briroza.skina.goldentweaks.content.multiblock.port.GTPortBlockEntity;
import net.briroza.skina.goldentweaks.content.multiblock.port.GTPortKind;
import net.briroza.skina.goldentweaks.content.multiblock.port.GTPortTier;
import net.briroza.skina.goldentweaks.content.multiblock.vacuum_cooler.GTVacuumCoolerMultiblock;
import net.briroza.skina.goldentweaks.content.multiblock.vacuum_cooler.GTVacuumCoolingRecipes;
import net.briroza.skina.goldentweaks.network.packet.S2CReactionProductsPacket;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.fml.loading.StandInLauncher;
import net.neoforged.neoforge.network.PacketDistributor;
import net.weibai.avaritia_more_items.common.blocks.abstracts.multiblock.port.PortMode;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The controllers form from their structure JSON and run recipes from input ports to output ports on port energy. */
class MultiblockMachineTest {
    /**
     * The controller position for every structure here. build extends the shape from it towards
     * +z, so offsets with z = 2 lie in the back wall, and (0, 0, 1) is the hollow middle for any
     * height of 3 or more.
     */
    static final BlockPos P = new BlockPos(0, 64, 0);

    /**
     * JUnit runs this once before any test in the class; every test reads registries through port,
     * item and the block suppliers, so the launch has to come first.
     */
    @BeforeAll
    static void start() throws Exception {
        StandInLauncher.launch();
    }

    /**
     * Indexes the nested port maps by kind, then mode, then tier, and returns the block's default
     * state. MultiblockPortTest imports this helper and sets FACING on the result itself.
     */
    static BlockState port(GTPortKind kind, PortMode mode, GTPortTier tier) {
        return GTMultiblockBlocks.PORT_BLOCKS.get(kind).get(mode).get(tier).get().defaultBlockState();
    }

    /**
     * Resolves an item by path in the goldentweaks namespace from the built-in item registry;
     * every item the tests compare by identity comes through here.
     */
    static Item item(String path) {
        return BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("goldentweaks", path));
    }

    /**
     * Builds a 3-wide, 3-deep shape of the given height around a north-facing controller at P
     * (shell everywhere but the controller and the hollow middle), puts the parts in, and
     * returns the controller, which forms on its first tick.
     */
    static GTMachineBlockEntity build(ServerLevel level, Block controller, Block shell, int height, Map<BlockPos, BlockState> parts) {
        // The loops cover x from -1 to 1, y from one below the controller up to height - 2, and z
        // from 0 to 2: 3 x height x 3 cells, which is 36 for height 4 and 27 for height 3.
        for (int x = -1; x <= 1; x++) {
            for (int y = -1; y <= height - 2; y++) {
                for (int z = 0; z <= 2; z++) {
                    // Only the centre column above the floor layer stays empty: x = 0, z = 1 and y
                    // from 0 to height - 3. Height 4 skips 2 cells and height 3 skips 1.
                    boolean hollow = x == 0 && z == 1 && y >= 0 && y <= height - 3;
                    if (!hollow) {
                        // Flag 3 both updates neighbours and sends the change to clients. For
                        // height 4 this places 34 shells.
                        level.setBlock(P.offset(x, y, z), shell.defaultBlockState(), 3);
                    }
                }
            }
        }
        // P lies inside the loop's range (x 0, y 0, z 0), so the controller has to go in after the
        // shell loop and replaces one shell; height 4 then holds 33 shells, the count the casing
        // test starts from.
        level.setBlock(P, controller.defaultBlockState(), 3);
        // Parts are placed last so each one overwrites the shell already at its position; every
        // port therefore takes one shell away from the casing count.
        parts.forEach((pos, state) -> level.setBlock(pos, state, 3));
        // The block entity is returned before any tick, so callers tick the level once before
        // isFormed can report true.
        return (GTMachineBlockEntity) level.getBlockEntity(P);
    }

    static void recipe(ServerLevel level, String id, GTChemicalReactionRecipe recipe) {
        // Every loaded recipe is copied first because replaceRecipes swaps in the whole
        // collection; recipes added earlier in the same test stay available this way.
        List<RecipeHolder<?>> recipes = new ArrayList<>(level.getRecipeManager().getRecipes());
        // Ids go under the test namespace, so a locked or saved run refers to test:<id>, as the
        // resume test checks with test:free.
        recipes.add(new RecipeHolder<>(ResourceLocation.fromNamespaceAndPath("test", id), recipe));
        level.getRecipeManager().replaceRecipes(recipes);
    }

    static GTPortBlockEntity portAt(ServerLevel level, BlockPos pos) {
        // Casts without a check, so the position must hold a port block.
        return (GTPortBlockEntity) level.getBlockEntity(pos);
    }

    static void fill(GTPortBlockEntity energy, int amount) {
        // receiveEnergy returns how much it actually took, which can be less than offered, so the
        // loop repeats until the whole amount is in. With the LV hatch's 64 FE input that is 20
        // rounds for 1280 FE. The amount must fit in the port's free capacity, or the loop keeps
        // calling.
        for (int left = amount; left > 0; ) {
            left -= energy.energyStorage().receiveEnergy(left, false);
        }
    }

    @Test
    void chemicalPlantFormsThenRunsARecipeOverclockedOnPortEnergyIntoItsOutputPort() {
        ServerLevel level = new ServerLevel();
        // Three back-wall ports at controller height: an item input at x = -1, an item output at x
        // = 1 and an LV energy input between them.
        BlockPos in = P.offset(-1, 0, 2);
        BlockPos out = P.offset(1, 0, 2);
        BlockPos power = P.offset(0, 0, 2);
        GTMachineBlockEntity plant = build(level, GTChemicalReactorMultiblock.MACHINE.get(), GTMultiblockBlocks.SHELL_PE.get(), 4, Map.of(
                in, port(GTPortKind.ITEM, PortMode.INPUT, GTPortTier.LV),
                out, port(GTPortKind.ITEM, PortMode.OUTPUT, GTPortTier.LV),
                power, port(GTPortKind.ENERGY, PortMode.INPUT, GTPortTier.LV)));
        // The first tick forms the plant; with no recipe and no inputs yet, it reports IDLE.
        level.tickBlockEntities();
        assertTrue(plant.isFormed());
        assertEquals(GTReactorStatus.IDLE, plant.getStatus());
        // Once the PE-shelled plant has formed, its ports carry CASING 0; SHELL_PP maps to index 1
        // in casingIndex further down.
        assertEquals(0, (int) level.getBlockState(in).getValue(net.briroza.skina.goldentweaks.content.multiblock.port.GTPortBlock.CASING));
        // Two base circuits make one parallel circuit over 10 ticks at 16 FE/t. The recipe is
        // added after forming and before any input arrives.
        recipe(level, "circuit", new GTChemicalReactionRecipe(List.of(GTReactionStack.item(new ItemStack(item("control_circuit_base"), 2))),
                List.of(GTReactionStack.item(new ItemStack(item("control_circuit_parallel_1")))), 10, 16));
        portAt(level, in).itemHandler().insertItem(0, new ItemStack(item("control_circuit_base"), 2), false);
        // 1280 FE is the LV hatch's whole capacity, shown as 1.28 kFE in the port test's tooltip
        // check.
        fill(portAt(level, power), 1280);

        // This tick matches the inputs and starts the run without completing any of it, so five
        // more ticks are needed below.
        level.tickBlockEntities();
        // One LV hatch affords 64 FE/t, so the 16 FE/t recipe runs one overclock step: 5 ticks at 64 FE/t.
        assertEquals(GTReactorStatus.PROCESSING, plant.getStatus());
        assertEquals(5, plant.getRecipeLength());
        // While processing, the controller's block state carries CRAFTING = true.
        assertTrue(level.getBlockState(P).getValue(net.briroza.skina.goldentweaks.content.multiblock.common.GTMachineBlock.CRAFTING));
        for (int tick = 0; tick < 5; tick++) {
            level.tickBlockEntities();
        }
        // Items are compared rather than whole stacks, so the output count is left unchecked here.
        assertEquals(new ItemStack(item("control_circuit_parallel_1")).getItem(), portAt(level, out).itemHandler().getStackInSlot(0).getItem());
        // Five overclocked ticks at 64 FE each spend 320 FE, so 960 FE remains in the hatch.
        assertEquals(1280 - 5 * 64, portAt(level, power).energyStorage().getEnergyStored());
        // Both base circuits were consumed, so the input slot ends empty.
        assertTrue(portAt(level, in).itemHandler().getStackInSlot(0).isEmpty());
        // After delivering, the plant goes back to IDLE because no further inputs match.
        assertEquals(GTReactorStatus.IDLE, plant.getStatus());
    }

    @Test
    void advancedPlantRunsAdvancedRecipesInParallelUpToFourPerEffectiveTier() {
        ServerLevel level = new ServerLevel();
        BlockPos in = P.offset(-1, 0, 2);
        BlockPos out = P.offset(1, 0, 2);
        // PP shells make the advanced plant. Its two MV energy inputs sit in the back wall one
        // above the other, and the output is an LV item port.
        GTMachineBlockEntity plant = build(level, GTAdvancedChemicalReactorMultiblock.MACHINE.get(), GTMultiblockBlocks.SHELL_PP.get(), 4, Map.of(
                in, port(GTPortKind.ITEM, PortMode.INPUT, GTPortTier.LV), out, port(GTPortKind.ITEM, PortMode.OUTPUT, GTPortTier.LV),
                P.offset(0, 0, 2), port(GTPortKind.ENERGY, PortMode.INPUT, GTPortTier.MV),
                P.offset(0, 1, 2), port(GTPortKind.ENERGY, PortMode.INPUT, GTPortTier.MV)));
        level.tickBlockEntities();
        // Two MV hatches raise the tier to HV: 3 x 4 parallel, and 512 FE/t to spend.
        assertEquals(3, plant.effectiveEnergyTier());
        // The parallel ceiling is 4 per effective tier, here 3 x 4 = 12.
        assertEquals(12, plant.machineParallelCeiling());
        // A menu created on the server from this block entity reports the same ceiling, so the
        // screen shows the value the plant uses.
        assertEquals(12, GTMachineMenu.create(GTAdvancedChemicalReactorMultiblock.MENU.get(), 1, new ServerPlayer(level).getInventory(), plant)
                .getMachineParallelCeiling());
        // The trailing 0 with the advanced type and serializer place this recipe in the advanced
        // plant's own recipe type: 30 ticks at 64 FE/t for each copy.
        recipe(level, "advanced", new GTChemicalReactionRecipe(List.of(GTReactionStack.item(new ItemStack(item("control_circuit_base")))),
                List.of(GTReactionStack.item(new ItemStack(item("control_circuit_parallel_4x")))), 30, 64, 0,
                net.briroza.skina.goldentweaks.content.multiblock.advanced_chemical_plant.GTAdvancedChemicalReactionRecipes.TYPE.get(),
                net.briroza.skina.goldentweaks.content.multiblock.advanced_chemical_plant.GTAdvancedChemicalReactionRecipes.SERIALIZER.get()));
        // Three base circuits give three parallel copies, well under the ceiling of 12, all
        // delivered by one run.
        portAt(level, in).itemHandler().insertItem(0, new ItemStack(item("control_circuit_base"), 3), false);
        // Each MV hatch gets 5120 FE, 10240 FE in total.
        fill(portAt(level, P.offset(0, 0, 2)), 5120);
        fill(portAt(level, P.offset(0, 1, 2)), 5120);
        // 31 ticks: one to start the run and 30 for the recipe.
        for (int tick = 0; tick <= 30; tick++) {
            level.tickBlockEntities();
        }
        assertEquals(3, portAt(level, out).itemHandler().getStackInSlot(0).getCount());
        // The two hatches are checked as a sum because the split between them is left open: 10240
        // - 30 x 3 x 64 = 10240 - 5760 = 4480 FE, so each copy drew its listed 64 FE/t.
        assertEquals(2 * 5120 - 30 * 3 * 64, portAt(level, P.offset(0, 0, 2)).energyStorage().getEnergyStored()
                + portAt(level, P.offset(0, 1, 2)).energyStorage().getEnergyStored());
    }

    @Test
    void vacuumCoolerRunsOnlyVacuumCoolingRecipesAndListsItsCubeWithShift() {
        ServerLevel level = new ServerLevel();
        BlockPos in = P.offset(-1, 0, 2);
        BlockPos out = P.offset(1, 0, 2);
        // Height 3 gives a 3x3x3 cube with one hollow cell, built from aluminium shells. It has no
        // energy port, which both zero-energy recipes allow.
        GTMachineBlockEntity cooler = build(level, GTVacuumCoolerMultiblock.MACHINE.get(), GTMultiblockBlocks.SHELL_ALUMINUM.get(), 3, Map.of(
                in, port(GTPortKind.ITEM, PortMode.INPUT, GTPortTier.LV), out, port(GTPortKind.ITEM, PortMode.OUTPUT, GTPortTier.LV)));
        level.tickBlockEntities();
        assertTrue(cooler.isFormed());
        // Both recipes take the same projector: the plain one would give a PE shell and the
        // vacuum-cooling one an aluminium shell, so the output shows which type the cooler picked.
        recipe(level, "plain", new GTChemicalReactionRecipe(List.of(GTReactionStack.item(new ItemStack(item("projector")))),
                List.of(GTReactionStack.item(new ItemStack(item("shell_pe")))), 20, 0));
        recipe(level, "cooled", new GTChemicalReactionRecipe(List.of(GTReactionStack.item(new ItemStack(item("projector")))),
                List.of(GTReactionStack.item(new ItemStack(item("shell_aluminum")))), 20, 0, 0, GTVacuumCoolingRecipes.TYPE.get(),
                GTVacuumCoolingRecipes.SERIALIZER.get()));
        portAt(level, in).itemHandler().insertItem(0, new ItemStack(item("projector")), false);
        // 21 ticks: one to start the 20-tick run and 20 to finish it.
        for (int tick = 0; tick <= 20; tick++) {
            level.tickBlockEntities();
        }
        // Only the vacuum-cooling recipe ran, although both match the input.
        assertEquals(item("shell_aluminum"), portAt(level, out).itemHandler().getStackInSlot(0).getItem());

        List<Component> tooltip = new ArrayList<>();
        // Key 340 is held down so the controller item's tooltip takes the form the test name
        // refers to; the finally block releases it so later tests find it up.
        net.minecraft.client.Minecraft.getInstance().getWindow().setKeyDown(340, true);
        try {
            GTVacuumCoolerMultiblock.MACHINE_ITEM.get().appendHoverText(ItemStack.EMPTY, Item.TooltipContext.EMPTY, tooltip,
                    net.minecraft.world.item.TooltipFlag.NORMAL);
        } finally {
            net.minecraft.client.Minecraft.getInstance().getWindow().setKeyDown(340, false);
        }
        // The whole tooltip is passed as the failure message, so a mismatch shows every line.
        assertTrue(tooltip.stream().anyMatch(line -> line.getString().startsWith("Size: 3x3x3")), tooltip.toString());
        assertTrue(tooltip.stream().anyMatch(line -> line.getString().contains("8+ Aluminium Machine Shell")));
    }

    @Test
    void aDynamoOrTooFewCasingsKeepTheShapeFromForming() {
        ServerLevel level = new ServerLevel();
        ServerPlayer player = new ServerPlayer(level);
        // An energy port in OUTPUT mode sits in the back wall where the other tests put their
        // energy input.
        GTMachineBlockEntity plant = build(level, GTChemicalReactorMultiblock.MACHINE.get(), GTMultiblockBlocks.SHELL_PE.get(), 4,
                Map.of(P.offset(0, 0, 2), port(GTPortKind.ENERGY, PortMode.OUTPUT, GTPortTier.LV)));
        // Ticking leaves the plant unformed.
        level.tickBlockEntities();
        assertFalse(plant.isFormed());
        // Calling formStructure with a player also posts the reason on that player's overlay.
        plant.formStructure(player);
        assertEquals("message.goldentweaks.chemical_reactor.no_dynamo", ((net.minecraft.network.chat.MutableComponent) player.overlayMessages.getLast()).getKey());

        // Putting shell back removes the output port and restores the full 33 shells.
        level.setBlock(P.offset(0, 0, 2), GTMultiblockBlocks.SHELL_PE.get().defaultBlockState(), 3);
        BlockState item = port(GTPortKind.ITEM, PortMode.INPUT, GTPortTier.LV);
        int casings = 33;
        // Each shell found is swapped for an item input until 7 are left. Starting from 33 that is
        // 26 swaps, leaving one fewer than the 8-casing minimum named below.
        for (int x = -1; x <= 1 && casings > 7; x++) {
            for (int y = -1; y <= 2 && casings > 7; y++) {
                for (int z = 0; z <= 2 && casings > 7; z++) {
                    if (level.getBlockState(P.offset(x, y, z)).is(GTMultiblockBlocks.SHELL_PE.get())) {
                        level.setBlock(P.offset(x, y, z), item, 3);
                        casings--;
                    }
                }
            }
        }
        assertFalse(plant.formStructure(player));
        assertEquals("The structure needs at least 8 casing blocks", player.overlayMessages.getLast().getString());
        // A failed formation leaves the status at BROKEN_STRUCTURE.
        assertEquals(GTReactorStatus.BROKEN_STRUCTURE, plant.getStatus());
    }

    /** A plain plant with an item input and output port and one free 10-tick recipe. */
    static GTMachineBlockEntity freePlant(ServerLevel level) {
        // There is no energy port because the single recipe costs 0 FE.
        GTMachineBlockEntity plant = build(level, GTChemicalReactorMultiblock.MACHINE.get(), GTMultiblockBlocks.SHELL_PE.get(), 4, Map.of(
                P.offset(-1, 0, 2), port(GTPortKind.ITEM, PortMode.INPUT, GTPortTier.LV),
                P.offset(1, 0, 2), port(GTPortKind.ITEM, PortMode.OUTPUT, GTPortTier.LV)));
        // One base circuit gives one PP shell over 10 ticks. The recipe is added before the
        // forming tick, so it is already loaded when the plant forms.
        recipe(level, "free", new GTChemicalReactionRecipe(List.of(GTReactionStack.item(new ItemStack(item("control_circuit_base")))),
                List.of(GTReactionStack.item(new ItemStack(item("shell_pp")))), 10, 0));
        level.tickBlockEntities();
        return plant;
    }

    @Test
    void aRunSavedMidwayResumesAfterLoadingAndTheLockKeepsItsRecipe() {
        ServerLevel level = new ServerLevel();
        ServerPlayer player = new ServerPlayer(level);
        GTMachineBlockEntity plant = freePlant(level);
        // Opening the menu sends packets; the reaction products packet is second to last, so at
        // least one more packet goes out after it.
        GTMachineMenu menu = (GTMachineMenu) plant.createMenu(1, player.getInventory(), player);
        assertInstanceOf(S2CReactionProductsPacket.class, PacketDistributor.SENT.get(PacketDistributor.SENT.size() - 2).payload());
        // The idle machine's data crosses as shorts to a menu on a client level: no channel yet.
        menu.broadcastChanges();
        GTMachineMenu remote = new GTMachineMenu(1, new net.minecraft.client.player.LocalPlayer(new net.minecraft.client.multiplayer.ClientLevel()).getInventory(), P);
        for (int slot = 0; slot < menu.sentData.size(); slot++) {
            remote.setData(slot, menu.sentData.get(slot));
        }
        org.junit.jupiter.api.Assertions.assertNull(remote.getActiveChannel());
        // The player stands two blocks north of the controller, in front of its face, and joins
        // the level before button 0 is pressed.
        player.setPos(0, 65, -2);
        level.addFreshEntity(player);
        menu.clickMenuButton(player, 0);
        // Two parallel copies, batched twice up to the 20-tick minimum: four copies in 20 ticks.
        plant.setParallelLimit(2);
        // Four base circuits feed two parallel copies batched twice.
        portAt(level, P.offset(-1, 0, 2)).itemHandler().insertItem(0, new ItemStack(item("control_circuit_base"), 4), false);
        // Four ticks: one starts the 20-tick batched run and three advance it, so progress reads
        // 3.
        for (int tick = 0; tick < 4; tick++) {
            level.tickBlockEntities();
        }
        assertEquals(ResourceLocation.fromNamespaceAndPath("test", "free"), plant.getLockedRecipeId());
        assertEquals(3, plant.getRecipeProgress());
        // The client-side lock table is keyed by the controller position packed into a long.
        assertEquals(plant.getLockedRecipeId(), net.briroza.skina.goldentweaks.content.multiblock.common.GTRecipeLocks.get(P.asLong()),
                "the lock reached the client");
        // The saved tag carries the run in progress and the locked recipe id.
        var saved = plant.saveWithoutMetadata(net.minecraft.core.RegistryAccess.EMPTY);

        ServerLevel reloaded = new ServerLevel();
        // The fresh level gets the same recipes, test:free included, so the saved locked id
        // resolves again.
        reloaded.getRecipeManager().replaceRecipes(level.getRecipeManager().getRecipes());
        // Only the output port is rebuilt. With no input port present, the four outputs can only
        // come from the saved run.
        GTMachineBlockEntity again = build(reloaded, GTChemicalReactorMultiblock.MACHINE.get(), GTMultiblockBlocks.SHELL_PE.get(), 4, Map.of(
                P.offset(1, 0, 2), port(GTPortKind.ITEM, PortMode.OUTPUT, GTPortTier.LV)));
        again.loadWithComponents(saved, net.minecraft.core.RegistryAccess.EMPTY);
        // The loaded run waits 40 ticks for the world to settle, then finishes its 17 ticks.
        for (int tick = 0; tick < 57; tick++) {
            reloaded.tickBlockEntities();
        }
        // After 57 ticks the run is still PROCESSING; the 58th tick delivers.
        assertEquals(GTReactorStatus.PROCESSING, again.getStatus());
        reloaded.tickBlockEntities();
        assertEquals(item("shell_pp"), portAt(reloaded, P.offset(1, 0, 2)).itemHandler().getStackInSlot(0).getItem());
        // All four copies come out of the one resumed run.
        assertEquals(4, portAt(reloaded, P.offset(1, 0, 2)).itemHandler().getStackInSlot(0).getCount());
        assertTrue((again.getStateFlags() & 1) != 0);
    }

    @Test
    void menuButtonsToggleTheSettingsAndDismantlingGivesEverythingBackAsClusters() {
        ServerLevel level = new ServerLevel();
        ServerPlayer player = new ServerPlayer(level);
        GTMachineBlockEntity plant = freePlant(level);
        GTMachineMenu menu = (GTMachineMenu) plant.createMenu(1, player.getInventory(), player);
        // Buttons 1, 2 and 4 each report that they were handled. After broadcastChanges, the
        // menu's synced flags read void output on, batch mode off and running off, and the plant
        // reports OFF.
        assertTrue(menu.clickMenuButton(player, 1));
        assertTrue(menu.clickMenuButton(player, 2));
        assertTrue(menu.clickMenuButton(player, 4));
        menu.broadcastChanges();
        assertTrue(menu.isVoidOutput());
        assertFalse(menu.isBatchMode());
        assertFalse(menu.isRunning());
        assertEquals(GTReactorStatus.OFF, plant.getStatus());

        // Five projectors sit in the input port so that the dismantle has port contents to return.
        portAt(level, P.offset(-1, 0, 2)).itemHandler().insertItem(0, new ItemStack(item("projector"), 5), false);
        // Button 5 dismantles the machine: the controller position and the shell positions become
        // air.
        assertTrue(menu.clickMenuButton(player, 5));
        assertTrue(level.getBlockState(P).isAir());
        // (1, 2, 2) is the top back corner of the height-4 shape.
        assertTrue(level.getBlockState(P.offset(1, 2, 2)).isAir());
        // The cluster lands in the player's first inventory slot.
        ItemStack cluster = player.getInventory().getItem(0);
        List<ItemStack> parts = cluster.get(net.weibai.avaritia_more_items.common.items.matter_cluster.BetterMatterClusterItem.CONTENTS);
        assertEquals(5, parts.stream().filter(stack -> stack.is(item("projector"))).mapToInt(ItemStack::getCount).sum());
        // 31 = 33 shells minus the 2 ports that freePlant placed.
        assertEquals(31, parts.stream().filter(stack -> stack.is(item("shell_pe"))).mapToInt(ItemStack::getCount).sum());
        assertTrue(parts.stream().anyMatch(stack -> stack.is(GTChemicalReactorMultiblock.MACHINE_ITEM.get())));
    }

    @Test
    void projectorBuildsTheCasingsFromTheInventoryAndTurnsTheController() {
        ServerLevel level = new ServerLevel();
        ServerPlayer player = new ServerPlayer(level);
        // Only the controller is placed, with nothing around it.
        level.setBlock(P, GTChemicalReactorMultiblock.MACHINE.get().defaultBlockState(), 3);
        player.setItemInHand(net.minecraft.world.InteractionHand.MAIN_HAND, new ItemStack(GTMultiblockBlocks.PROJECTOR.get()));
        // Twenty PE shells go in slot 1. The message and the emptied slot below show that all 20
        // were placed.
        player.getInventory().setItem(1, new ItemStack(GTMultiblockBlocks.SHELL_PE_ITEM.get(), 20));
        player.setShiftKeyDown(true);
        // The hit result has a null location; only the hand, position and face are passed on.
        var click = new net.neoforged.neoforge.event.entity.player.PlayerInteractEvent.RightClickBlock(player,
                net.minecraft.world.InteractionHand.MAIN_HAND, P, new net.minecraft.world.phys.BlockHitResult(null, net.minecraft.core.Direction.NORTH, P, false));
        net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(click);
        // The handler cancels the event, so the normal block use doesn't follow the projector's
        // action.
        assertTrue(click.isCanceled());
        assertEquals("Built 20 casing block(s)", player.overlayMessages.getLast().getString());
        assertTrue(player.getInventory().getItem(1).isEmpty());
        // The last packet sent tells the client to show the projection, and the client records the
        // controller as its host.
        assertInstanceOf(net.briroza.skina.goldentweaks.network.packet.S2CShowMultiblockProjectionPacket.class, PacketDistributor.SENT.getLast().payload());
        assertEquals(P, net.briroza.skina.goldentweaks.content.multiblock.client.GTMultiblockProjection.hostPos(), "the client shows it");

        player.setShiftKeyDown(false);
        // A left click without sneaking on the EAST face turns the controller to face EAST.
        net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.entity.player.PlayerInteractEvent.LeftClickBlock(
                player, P, net.minecraft.core.Direction.EAST, net.neoforged.neoforge.event.entity.player.PlayerInteractEvent.LeftClickBlock.Action.START));
        assertEquals(net.minecraft.core.Direction.EAST, level.getBlockState(P).getValue(net.briroza.skina.goldentweaks.content.multiblock.common.GTMachineBlock.FACING));
    }

    @Test
    void controllerPlacementWrenchAndNameAndTheMultiblockTab() {
        ServerLevel level = new ServerLevel();
        ServerPlayer player = new ServerPlayer(level);
        player.setShiftKeyDown(true);
        // Facing west with pitch 90 means the player looks straight down.
        player.setDirection(net.minecraft.core.Direction.WEST);
        player.setXRot(90);
        var block = GTChemicalReactorMultiblock.MACHINE.get();
        BlockState placed = block.getStateForPlacement(new net.minecraft.world.item.context.BlockPlaceContext(level, player,
                net.minecraft.world.InteractionHand.MAIN_HAND, ItemStack.EMPTY, new net.minecraft.world.phys.BlockHitResult(
                        net.minecraft.world.phys.Vec3.ZERO, net.minecraft.core.Direction.UP, P, false)));
        // Looking down places it facing up; sneaking mirrors it, and its roll turns its top towards the player's heading.
        assertEquals(net.minecraft.core.Direction.UP, placed.getValue(net.briroza.skina.goldentweaks.content.multiblock.common.GTMachineBlock.FACING));
        assertTrue(placed.getValue(net.briroza.skina.goldentweaks.content.multiblock.common.GTMachineBlock.MIRRORED));
        // Applying the placed ROLL to an UP-facing controller gives WEST as its top, the player's
        // heading.
        assertEquals(net.minecraft.core.Direction.WEST, net.briroza.skina.goldentweaks.content.multiblock.basic_chemical_plant.GTChemicalReactorOrientation
                .up(net.minecraft.core.Direction.UP, placed.getValue(net.briroza.skina.goldentweaks.content.multiblock.common.GTMachineBlock.ROLL)));
        level.setBlock(P, placed, 3);
        ItemStack named = new ItemStack(GTChemicalReactorMultiblock.MACHINE_ITEM.get());
        named.set(net.minecraft.core.component.DataComponents.CUSTOM_NAME, Component.literal("Reactor 1"));
        // setPlacedBy copies the item's custom name onto the block entity.
        block.setPlacedBy(level, P, placed, player, named);
        assertEquals("Reactor 1", ((GTMachineBlockEntity) level.getBlockEntity(P)).getDisplayName().getString());

        // Binding the wrench tag to the base circuit lets that item act as a wrench.
        BuiltInRegistries.ITEM.bindTag(net.weibai.avaritia_more_items.common.init.AMITags.Items.Tools.wrench, List.of(item("control_circuit_base")));
        int roll = placed.getValue(net.briroza.skina.goldentweaks.content.multiblock.common.GTMachineBlock.ROLL);
        placed.useItemOn(new ItemStack(item("control_circuit_base")), level, player, net.minecraft.world.InteractionHand.MAIN_HAND,
                new net.minecraft.world.phys.BlockHitResult(null, net.minecraft.core.Direction.UP, P, false));
        // Each wrench use advances ROLL by one and wraps after 3, so 3 becomes 0.
        assertEquals((roll + 1) % 4, (int) level.getBlockState(P).getValue(net.briroza.skina.goldentweaks.content.multiblock.common.GTMachineBlock.ROLL));

        List<ItemStack> tab = StandInLauncher.TAB_CONTENTS.get(net.minecraft.resources.ResourceKey.create(net.minecraft.core.registries.Registries.CREATIVE_MODE_TAB,
                ResourceLocation.fromNamespaceAndPath("goldentweaks", "multiblock")));
        // The tab opens with the projector, the three shells in order and the controller item.
        assertEquals(List.of(item("projector"), item("shell_pe"), item("shell_pp"), item("shell_aluminum"), GTChemicalReactorMultiblock.MACHINE_ITEM.get()),
                tab.subList(0, 5).stream().map(ItemStack::getItem).toList());
        assertEquals(7 + 6 * 2 * GTPortTier.values().length + 4, tab.size());
        // SHELL_PP's casing index is 1, matching its place after SHELL_PE in the tab.
        assertEquals(1, net.briroza.skina.goldentweaks.content.multiblock.common.GTMultiblockBlocks.casingIndex(GTMultiblockBlocks.SHELL_PP.get()));
        // 2571 is shortened to "2.57 k" for the compact form and grouped as "2,571 FE" for the
        // expanded one.
        assertEquals("2.57 k", net.briroza.skina.goldentweaks.content.multiblock.common.GTEnergyFormat.format(2571));
        assertEquals("2,571 FE", net.briroza.skina.goldentweaks.content.multiblock.common.GTEnergyFormat.formatExpandedWithUnit(2571, "FE"));
    }

    @Test
    void aBrokenStructureFileNamesItsFault() {
        // 'X' is not a declared key. Positions in the message are 1-based and given as layer, row,
        // then column.
        var error = org.junit.jupiter.api.Assertions.assertThrows(com.google.gson.JsonParseException.class,
                () -> net.briroza.skina.goldentweaks.content.multiblock.common.GTMultiblockPattern.parse(com.google.gson.JsonParser.parseString(
                        "{\"keys\": {\"C\": \"goldentweaks:shell_pe\"}, \"master\": \"C\", \"layers\": [[\"CX\"]]}")));
        assertEquals("layer 1 row 1 column 2 uses 'X', which is not declared in 'keys'", error.getMessage());
        // Two cells holding the master key are rejected, and the message names the row of the
        // later one.
        error = org.junit.jupiter.api.Assertions.assertThrows(com.google.gson.JsonParseException.class,
                () -> net.briroza.skina.goldentweaks.content.multiblock.common.GTMultiblockPattern.parse(com.google.gson.JsonParser.parseString(
                        "{\"keys\": {\"C\": \"goldentweaks:shell_pe\"}, \"master\": \"C\", \"layers\": [[\"CC\"]]}")));
        assertEquals("the master block appears more than once; layer 1 row 1 duplicates the earlier cell", error.getMessage());
    }

    @Test
    void fluidsChemicalsAndEssentiaAreTakenFromAndDeliveredToTheirPorts() {
        ServerLevel level = new ServerLevel();
        BlockPos water = P.offset(-1, 0, 2);
        BlockPos gas = P.offset(0, 0, 2);
        BlockPos jar = P.offset(1, 0, 2);
        BlockPos fluidOut = P.offset(1, 1, 2);
        // Four typed ports and no energy port, because the recipe costs 0 FE.
        GTMachineBlockEntity plant = build(level, GTChemicalReactorMultiblock.MACHINE.get(), GTMultiblockBlocks.SHELL_PE.get(), 4, Map.of(
                water, port(GTPortKind.FLUID, PortMode.INPUT, GTPortTier.LV), gas, port(GTPortKind.CHEMICAL, PortMode.INPUT, GTPortTier.LV),
                jar, port(GTPortKind.ESSENTIA, PortMode.OUTPUT, GTPortTier.LV), fluidOut, port(GTPortKind.FLUID, PortMode.OUTPUT, GTPortTier.LV)));
        level.tickBlockEntities();
        ResourceLocation methane = ResourceLocation.fromNamespaceAndPath("goldentweaks", "methane");
        ResourceLocation ignis = ResourceLocation.fromNamespaceAndPath("thaumcraft", "ignis");
        // 500 mB water and 200 methane go in; 5 ignis essentia and 100 mB lava come out over 20
        // ticks.
        recipe(level, "typed", new GTChemicalReactionRecipe(
                List.of(new GTReactionStack(GTReactionStack.Kind.FLUID, ResourceLocation.withDefaultNamespace("water"), 500, Optional.empty()),
                        new GTReactionStack(GTReactionStack.Kind.CHEMICAL, methane, 200, Optional.empty())),
                List.of(GTReactionStack.essentia("ignis", 5),
                        new GTReactionStack(GTReactionStack.Kind.FLUID, ResourceLocation.withDefaultNamespace("lava"), 100, Optional.empty())), 20, 0));
        // Water enters through the fluid handler and methane through the port storage helper.
        portAt(level, water).fluidHandler().fill(new net.neoforged.neoforge.fluids.FluidStack(net.minecraft.world.level.material.Fluids.WATER, 500),
                net.neoforged.neoforge.fluids.capability.IFluidHandler.FluidAction.EXECUTE);
        net.briroza.skina.goldentweaks.content.multiblock.port.GTPortStorages.addChemical(portAt(level, gas).chemicalStorage(), methane, 200);
        // 21 ticks: one to start the run and 20 to finish it.
        for (int tick = 0; tick <= 20; tick++) {
            level.tickBlockEntities();
        }
        // The essentia output written as "ignis" in the recipe is read back under
        // thaumcraft:ignis.
        assertEquals(5, net.briroza.skina.goldentweaks.content.multiblock.port.GTPortStorages.essentiaAmount(portAt(level, jar).essentiaStorage(), ignis));
        assertEquals(100, portAt(level, fluidOut).fluidHandler().getFluidInTank(0).getAmount());
        assertEquals(0, net.briroza.skina.goldentweaks.content.multiblock.port.GTPortStorages.chemicalAmount(portAt(level, gas).chemicalStorage(), methane));
        assertTrue(portAt(level, water).fluidHandler().getFluidInTank(0).isEmpty());
    }

    @Test
    void isolatedChannelsKeepInputsApartUntilIsolationIsSwitchedOff() {
        ServerLevel level = new ServerLevel();
        ServerPlayer player = new ServerPlayer(level);
        BlockPos first = P.offset(-1, 1, 2);
        BlockPos second = P.offset(0, 1, 2);
        GTMachineBlockEntity plant = freePlant(level);
        // The plant formed before these two ports existed, so refreshStructure is needed for them
        // to join it.
        level.setBlock(first, port(GTPortKind.ITEM, PortMode.INPUT, GTPortTier.LV), 3);
        level.setBlock(second, port(GTPortKind.ITEM, PortMode.INPUT, GTPortTier.LV), 3);
        plant.refreshStructure();
        // The recipe needs a projector and a parallel circuit together.
        recipe(level, "pair", new GTChemicalReactionRecipe(List.of(GTReactionStack.item(new ItemStack(item("projector"))),
                GTReactionStack.item(new ItemStack(item("control_circuit_parallel_1")))), List.of(GTReactionStack.item(new ItemStack(item("shell_aluminum")))), 10, 0));
        // Channels 1 and 2 keep the two inputs in separate groups.
        portAt(level, first).setText(GTPortBlockEntity.Field.CHANNEL, "1");
        portAt(level, second).setText(GTPortBlockEntity.Field.CHANNEL, "2");
        portAt(level, first).itemHandler().insertItem(0, new ItemStack(item("projector")), false);
        portAt(level, second).itemHandler().insertItem(0, new ItemStack(item("control_circuit_parallel_1")), false);
        level.tickBlockEntities();
        // Neither channel holds both ingredients, so nothing starts.
        assertEquals(GTReactorStatus.IDLE, plant.getStatus());
        // Button 6 ends the isolation, and the next tick starts the recipe from both ports.
        plant.handleMenuButton(player, 6);
        level.tickBlockEntities();
        assertEquals(GTReactorStatus.PROCESSING, plant.getStatus());
        // The second port's channel is locked once its item is feeding the run.
        assertTrue(portAt(level, second).isChannelLocked());
    }
}
