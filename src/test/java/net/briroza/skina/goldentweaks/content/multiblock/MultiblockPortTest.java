/*
 * Places single ports at A and its neighbours in fresh levels and checks what they hold, move and
 * expose. place sets the facing, which decides the side an active port pulls from or pushes into;
 * a level tick drives that transfer. Save and load are checked by loading a bare block entity from
 * another's tag, and menu sync by copying a server menu's sent data into a menu built on a client
 * level. Other tests cover drops as matter clusters, the Thaumcraft and Thaumic Energistics hooks,
 * capabilities, channel text, energy tiers, storage caps and the port screens.
 */
package net.briroza.skina.goldentweaks.content.multiblock;

import static net.briroza.skina.goldentweaks.content.multiblock.MultiblockMachineTest.item;
import static net.briroza.skina.goldentweaks.content.multiblock.MultiblockMachineTest.port;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.briroza.skina.goldentweaks.content.multiblock.port.GTPortBlock;
import net.briroza.skina.goldentweaks.content.multiblock.port.GTPortBlockEntity;
import net.briroza.skina.goldentweaks.content.multiblock.port.GTPortEnergyTiers;
import net.briroza.skina.goldentweaks.content.multiblock.port.GTPortKind;
import net.briroza.skina.goldentweaks.content.multiblock.port.GTPortMenu;
import net.briroza.skina.goldentweaks.content.multiblock.port.GTPortStorages;
import net.briroza.skina.goldentweaks.content.multiblock.port.GTPortTier;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.fml.loading.StandInLauncher;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.weibai.avaritia_more_items.common.blocks.abstracts.multiblock.port.PortMode;
import net.weibai.avaritia_more_items.common.items.matter_cluster.BetterMatterClusterItem;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Ports of each kind hold and move their contents, expose capabilities, keep their settings and open their menu. */
class MultiblockPortTest {
    /**
     * Neighbouring ports in these tests go at A.relative, A.above or A.below.
     */
    static final BlockPos A = new BlockPos(5, 70, 5);

    @BeforeAll
    static void start() throws Exception {
        // Runs once before the tests, because port and item read registries.
        StandInLauncher.launch();
    }

    /**
     * FACING is set on the state before placement, so an active port faces the chosen side from
     * its first tick; the block entity is then read back from the level.
     */
    static GTPortBlockEntity place(ServerLevel level, BlockPos pos, GTPortKind kind, PortMode mode, GTPortTier tier, Direction facing) {
        level.setBlock(pos, port(kind, mode, tier).setValue(GTPortBlock.FACING, facing), 3);
        return (GTPortBlockEntity) level.getBlockEntity(pos);
    }

    @Test
    void itemPortHoldsMoreThanAStackPerSlotThroughSaveAndLoadAndDropsItAsClustersWhenBroken() {
        ServerLevel level = new ServerLevel();
        // A UV-tier item input bus.
        GTPortBlockEntity bus = place(level, A, GTPortKind.ITEM, PortMode.INPUT, GTPortTier.UV, Direction.NORTH);
        assertEquals("Input Bus", bus.getDisplayName().getString());
        // Inserting 5000 returns EMPTY, so slot 0 takes them all, far beyond a vanilla 64-item
        // stack.
        assertEquals(ItemStack.EMPTY, bus.itemHandler().insertItem(0, new ItemStack(item("projector"), 5000), false));
        assertEquals(5000, bus.itemHandler().getStackInSlot(0).getCount());

        // The copy is a bare block entity at the same position and state, loaded from the
        // original's saved tag.
        GTPortBlockEntity copy = new GTPortBlockEntity(A, bus.getBlockState());
        copy.loadWithComponents(bus.saveWithoutMetadata(RegistryAccess.EMPTY), RegistryAccess.EMPTY);
        assertEquals(5000, copy.itemHandler().getStackInSlot(0).getCount());
        // The menu's numbers cross as shorts to a menu on a client level, which reads its own copy.
        ServerPlayer player = new ServerPlayer(level);
        GTPortMenu server = (GTPortMenu) bus.createMenu(1, player.getInventory(), player);
        // broadcastChanges fills sentData; remote is then built from the same position, kind and
        // visible cells.
        server.broadcastChanges();
        GTPortMenu remote = new GTPortMenu(1, new net.minecraft.client.player.LocalPlayer(new net.minecraft.client.multiplayer.ClientLevel()).getInventory(),
                A, GTPortKind.ITEM, server.visibleCells());
        for (int slot = 0; slot < server.sentData.size(); slot++) {
            remote.setData(slot, server.sentData.get(slot));
        }
        // The client menu reads the amount and the capacity from the synced data alone.
        assertEquals(List.of(5000, bus.capacity()), List.of(remote.syncedAmount(), remote.syncedCapacity()));

        // Removing the block drops one ItemEntity, the first one added, whose cluster carries all
        // 5000 items.
        level.removeBlock(A, false);
        ItemEntity dropped = (ItemEntity) level.addedEntities.getFirst();
        List<ItemStack> packed = dropped.getItem().get(BetterMatterClusterItem.CONTENTS);
        assertEquals(5000, packed.stream().mapToInt(ItemStack::getCount).sum());
    }

    @Test
    void generalPortCellOverNinetyNineItemsSurvivesSaveAndLoadAndDropsWholeWhenBroken() {
        ServerLevel level = new ServerLevel();
        // An LV general input port.
        GTPortBlockEntity general = place(level, A, GTPortKind.GENERAL, PortMode.INPUT, GTPortTier.LV, Direction.NORTH);
        assertEquals(ItemStack.EMPTY, general.itemHandler().insertItem(0, new ItemStack(item("projector"), 292), false));
        GTPortBlockEntity copy = new GTPortBlockEntity(A, general.getBlockState());
        // getUpdateTag, the tag sent to clients, is enough to restore all 292 items.
        copy.loadWithComponents(general.getUpdateTag(RegistryAccess.EMPTY), RegistryAccess.EMPTY);
        assertEquals(292, copy.itemHandler().getStackInSlot(0).getCount());

        // The drop keeps all 292 items in one cluster.
        level.removeBlock(A, false);
        List<ItemStack> packed = ((ItemEntity) level.addedEntities.getFirst()).getItem().get(BetterMatterClusterItem.CONTENTS);
        assertEquals(292, packed.stream().mapToInt(ItemStack::getCount).sum());
    }

    @Test
    void switchedStackModeAndActiveFlagSurviveSaveAndLoad() {
        GTPortBlockEntity bus = place(new ServerLevel(), A, GTPortKind.ITEM, PortMode.INPUT, GTPortTier.LV, Direction.NORTH);
        assertNotNull(bus.itemHandler()); // built, as opening its screen builds it
        // Each toggle flips its default: single-cell mode goes from on to off and active from off
        // to on, and the assertions show both survive the save.
        bus.toggleSingleCell();
        bus.toggleActive();
        GTPortBlockEntity copy = new GTPortBlockEntity(A, bus.getBlockState());
        copy.loadWithComponents(bus.saveWithoutMetadata(RegistryAccess.EMPTY), RegistryAccess.EMPTY);
        assertFalse(copy.isSingleCellMode());
        assertTrue(copy.isActive());
    }

    @Test
    void activeGeneralInputPortPullsEnergyFromTheBlockInFrontAtItsTierRate() {
        ServerLevel level = new ServerLevel();
        GTPortBlockEntity general = place(level, A, GTPortKind.GENERAL, PortMode.INPUT, GTPortTier.LV, Direction.EAST);
        // Both ports face east, so the hatch's front points away from the general port.
        GTPortBlockEntity hatch = place(level, A.relative(Direction.EAST), GTPortKind.ENERGY, PortMode.INPUT, GTPortTier.LV, Direction.EAST);
        // Two 64 FE receives fill the hatch to 128 FE.
        hatch.energyStorage().receiveEnergy(64, false);
        hatch.energyStorage().receiveEnergy(64, false);
        // Only active ports move energy; this turns the general port on.
        general.toggleActive();
        // One tick moves 64 FE, the LV rate, leaving 64 FE in the hatch.
        level.tickBlockEntities();
        assertEquals(64, general.energyStorage().getEnergyStored());
        assertEquals(64, hatch.energyStorage().getEnergyStored());
    }

    @Test
    void activeOutputPortsPushTheirFluidsChemicalsAndEssentiaIntoTheBlockInFront() {
        ServerLevel level = new ServerLevel();
        GTPortBlockEntity tank = place(level, A, GTPortKind.FLUID, PortMode.OUTPUT, GTPortTier.LV, Direction.EAST);
        // Each output faces east into an input that faces west, back at it.
        GTPortBlockEntity next = place(level, A.relative(Direction.EAST), GTPortKind.FLUID, PortMode.INPUT, GTPortTier.LV, Direction.WEST);
        tank.fluidHandler().fill(new FluidStack(Fluids.WATER, 3000), IFluidHandler.FluidAction.EXECUTE);
        GTPortBlockEntity gas = place(level, A.above(), GTPortKind.CHEMICAL, PortMode.OUTPUT, GTPortTier.LV, Direction.EAST);
        GTPortBlockEntity gasNext = place(level, A.above().relative(Direction.EAST), GTPortKind.CHEMICAL, PortMode.INPUT, GTPortTier.LV, Direction.WEST);
        ResourceLocation methane = ResourceLocation.fromNamespaceAndPath("goldentweaks", "methane");
        // addChemical returns the amount accepted, all 2500 here.
        assertEquals(2500, GTPortStorages.addChemical(gas.chemicalStorage(), methane, 2500));
        GTPortBlockEntity jar = place(level, A.below(), GTPortKind.ESSENTIA, PortMode.OUTPUT, GTPortTier.LV, Direction.EAST);
        GTPortBlockEntity jarNext = place(level, A.below().relative(Direction.EAST), GTPortKind.ESSENTIA, PortMode.INPUT, GTPortTier.LV, Direction.WEST);
        ResourceLocation ignis = ResourceLocation.fromNamespaceAndPath("thaumcraft", "ignis");
        // addEssentia likewise returns the 10 accepted.
        assertEquals(10, GTPortStorages.addEssentia(jar.essentiaStorage(), ignis, 10));

        level.tickBlockEntities();
        // An LV port reaches 1000 mB of fluid or chemical, and 16 essentia, per reach.
        assertEquals(1000, next.fluidHandler().getFluidInTank(0).getAmount());
        // 3000 - 1000 leaves 2000 mB in the source tank.
        assertEquals(2000, tank.fluidHandler().getFluidInTank(0).getAmount());
        assertEquals(1000, GTPortStorages.chemicalAmount(gasNext.chemicalStorage(), methane));
        // All 10 essentia move, since that is under the 16 an LV port reaches.
        assertEquals(10, GTPortStorages.essentiaAmount(jarNext.essentiaStorage(), ignis));
        // A second tick leaves the receiver at 1000 mB.
        level.tickBlockEntities();
        assertEquals(1000, next.fluidHandler().getFluidInTank(0).getAmount());
    }

    @Test
    void essentiaPortsAreThaumcraftContainersAndThaumicEnergisticsEndpoints() {
        ServerLevel level = new ServerLevel();
        GTPortBlockEntity jar = place(level, A, GTPortKind.ESSENTIA, PortMode.INPUT, GTPortTier.LV, Direction.NORTH);
        GTPortBlockEntity bus = place(level, A.above(), GTPortKind.ITEM, PortMode.INPUT, GTPortTier.LV, Direction.NORTH);
        // Ports implement Thaumcraft's IAspectContainer themselves; the cast also works for the
        // item bus.
        var container = (thaumcraft.api.aspects.IAspectContainer) jar;
        // addToContainer returns what it could not add, so 0 means all 10 went in.
        assertEquals(0, container.addToContainer(thaumcraft.api.aspects.Aspect.FIRE, 10));
        assertEquals(10, container.containerContains(thaumcraft.api.aspects.Aspect.FIRE));
        // The item bus refuses essentia even though it is a container.
        assertFalse(((thaumcraft.api.aspects.IAspectContainer) bus).doesContainerAccept(thaumcraft.api.aspects.Aspect.FIRE));
        // The endpoint provider registered at common setup speaks for essentia ports only.
        ResourceLocation ignis = ResourceLocation.fromNamespaceAndPath("thaumcraft", "ignis");
        var endpoint = thaumicenergistics.api.essentia.EssentiaEndpointProviders.find(jar);
        // The endpoint lists the Aspect.FIRE contents under thaumcraft:ignis.
        assertEquals(List.of(new thaumicenergistics.api.storage.AspectStack(ignis, 10)), endpoint.contents(jar, null));
        // Extracting 4 of the 10 leaves 6, which the container view also reports.
        assertEquals(new thaumicenergistics.api.storage.AspectStack(ignis, 4), endpoint.extract(jar, ignis, 4, null));
        assertEquals(6, container.containerContains(thaumcraft.api.aspects.Aspect.FIRE));
        // Ports of other kinds get no essentia endpoint.
        assertNull(thaumicenergistics.api.essentia.EssentiaEndpointProviders.find(bus));
    }

    @Test
    void eachKindExposesItsOwnCapabilitiesAndGeneralAllOfThem() {
        ServerLevel level = new ServerLevel();
        place(level, A, GTPortKind.ITEM, PortMode.INPUT, GTPortTier.LV, Direction.NORTH);
        place(level, A.relative(Direction.EAST), GTPortKind.GENERAL, PortMode.INPUT, GTPortTier.LV, Direction.NORTH);
        // Passing null as the side asks for the capability without a side.
        assertNotNull(level.getCapability(Capabilities.ItemHandler.BLOCK, A, null));
        // The item port exposes item handling only.
        assertNull(level.getCapability(Capabilities.FluidHandler.BLOCK, A, null));
        assertNull(level.getCapability(mekanism.common.capabilities.Capabilities.CHEMICAL.block(), A, null));
        // The general port exposes every kind: fluids, energy, chemicals, essentia transport and
        // AMICapabilities energy.
        assertNotNull(level.getCapability(Capabilities.FluidHandler.BLOCK, A.relative(Direction.EAST), null));
        assertNotNull(level.getCapability(Capabilities.EnergyStorage.BLOCK, A.relative(Direction.EAST), null));
        assertNotNull(level.getCapability(mekanism.common.capabilities.Capabilities.CHEMICAL.block(), A.relative(Direction.EAST), null));
        assertNotNull(level.getCapability(thaumcraft.api.aspects.EssentiaCapabilities.TRANSPORT, A.relative(Direction.EAST), null));
        assertNotNull(level.getCapability(net.weibai.avaritia_more_items.common.capability.AMICapabilities.ENERGY.block(), A.relative(Direction.EAST), null));
    }

    @Test
    void channelTextIsNormalisedAndALockedChannelRefusesEdits() {
        GTPortBlockEntity bus = place(new ServerLevel(), A, GTPortKind.ITEM, PortMode.INPUT, GTPortTier.LV, Direction.NORTH);
        // Spaces are dropped and the repeated 2 removed, keeping the first-seen order.
        bus.setText(GTPortBlockEntity.Field.CHANNEL, " 2, 1,2 ");
        assertEquals("2,1", bus.channelText());
        assertEquals(List.of(2, 1), bus.channels());
        // A trailing comma makes the text fall back to "0".
        bus.setText(GTPortBlockEntity.Field.CHANNEL, "1,");
        assertEquals("0", bus.channelText());
        // The lock is saved along with the rest and survives loading.
        bus.setChannelLocked(true);
        GTPortBlockEntity copy = new GTPortBlockEntity(A, bus.getBlockState());
        copy.loadWithComponents(bus.saveWithoutMetadata(RegistryAccess.EMPTY), RegistryAccess.EMPTY);
        assertTrue(copy.isChannelLocked());
        // While the channel is locked, edits to it are ignored, so the text stays "0".
        bus.setText(GTPortBlockEntity.Field.CHANNEL, "3");
        assertEquals("0", bus.channelText());
        // Priority edits still apply on a locked port.
        bus.setText(GTPortBlockEntity.Field.PRIORITY, "7");
        assertEquals(7, bus.priority());
    }

    @Test
    void energyTiersAndTheEnergyPortItemTooltip() {
        // At tier 3 the capacity is 20 x the 1024 transfer; output ports get half of each, 512 and
        // 10240.
        assertEquals(1024, GTPortEnergyTiers.transfer(3));
        assertEquals(20480, GTPortEnergyTiers.capacity(3));
        assertEquals(512, GTPortEnergyTiers.outputTransfer(3));
        assertEquals(10240, GTPortEnergyTiers.outputCapacity(3));
        Item hatch = net.briroza.skina.goldentweaks.content.multiblock.common.GTMultiblockBlocks.PORT_ITEMS.get(GTPortKind.ENERGY)
                .get(PortMode.INPUT).get(GTPortTier.LV).get();
        assertEquals("LV Energy Hatch", hatch.getName(new ItemStack(hatch)).getString());
        List<Component> tooltip = new ArrayList<>();
        hatch.appendHoverText(new ItemStack(hatch), Item.TooltipContext.EMPTY, tooltip, TooltipFlag.NORMAL);
        // LV keeps the same ratio: its 1.28 kFE capacity is 1280 = 20 x the 64 FE/t input.
        assertEquals("Capacity: 1.28 kFE", tooltip.get(0).getString());
        assertEquals("Max input: 64 FE/t", tooltip.get(1).getString());
    }

    @Test
    void usingAPortOpensItsMenuWhoseClientSideReadsTheSameData() {
        ServerLevel level = new ServerLevel();
        ServerPlayer player = new ServerPlayer(level);
        GTPortBlockEntity bus = place(level, A, GTPortKind.ITEM, PortMode.INPUT, GTPortTier.LV, Direction.NORTH);
        bus.itemHandler().insertItem(0, new ItemStack(item("projector"), 30), false);
        var hit = new net.minecraft.world.phys.BlockHitResult(null, Direction.NORTH, A, false);
        // Using the port with an empty hand returns CONSUME and opens the port menu for the
        // player.
        assertEquals(net.minecraft.world.InteractionResult.CONSUME, bus.getBlockState().useWithoutItem(level, player, hit));
        GTPortMenu server = assertInstanceOf(GTPortMenu.class, player.containerMenu);
        server.broadcastChanges();
        // The client menu is rebuilt from the buffer the server wrote for this opening, and it
        // gets the same kind and position.
        GTPortMenu client = GTPortMenu.MENU.get().create(server.containerId, player.getInventory(), player.lastMenuData);
        assertEquals(GTPortKind.ITEM, client.kind());
        assertEquals(A, client.port().getBlockPos());
        // After broadcastChanges the server menu's synced amount shows the 30 inserted items.
        assertEquals(30, server.syncedAmount());
        assertEquals(38, server.slots.size());
    }

    @Test
    void storagesCapReceivesSpreadFluidsOverTheirQuotaAndShareTheGeneralByteBudget() {
        // Capacity and rate are BigIntegers. With 990 stored there is room for 10, so only 10 of
        // the 100 offered are taken.
        var energy = new net.briroza.skina.goldentweaks.content.multiblock.port.GTPortEnergyStorage(java.math.BigInteger.valueOf(1000),
                java.math.BigInteger.valueOf(1000));
        energy.receiveEnergy(990, false);
        assertEquals(10, energy.receiveEnergy(100, false));

        // Four tanks of 1000 mB each; the quota of 2 limits filling to the first two tanks.
        var tanks = new net.briroza.skina.goldentweaks.content.multiblock.port.GTPortFluidStorage(4, 1000, () -> false);
        tanks.setQuota(() -> 2);
        tanks.fill(new FluidStack(Fluids.WATER, 800), IFluidHandler.FluidAction.EXECUTE);
        // 800 + 500: tank 0 tops up to 1000, the remaining 300 spill into tank 1, and tank 2 stays
        // empty under the quota.
        assertEquals(500, tanks.fill(new FluidStack(Fluids.WATER, 500), IFluidHandler.FluidAction.EXECUTE));
        assertEquals(List.of(1000, 300, 0), List.of(tanks.getFluidInTank(0).getAmount(), tanks.getFluidInTank(1).getAmount(),
                tanks.getFluidInTank(2).getAmount()));

        GTPortBlockEntity general = place(new ServerLevel(), A, GTPortKind.GENERAL, PortMode.INPUT, GTPortTier.LV, Direction.NORTH);
        // An LV general port has a budget of 8192 bytes.
        assertEquals(8192, general.generalBytes());
        // Input ports start split by kind; shared, every kind draws on the whole budget.
        assertTrue(general.isSingleCellMode());
        // After the toggle the port is in shared mode, where every kind draws on the whole budget.
        general.toggleSingleCell();
        // 8000 mB of water draws on the shared budget first.
        general.fluidHandler().fill(new FluidStack(Fluids.WATER, 8000), IFluidHandler.FluidAction.EXECUTE);
        ItemStack rest = new ItemStack(item("projector"), 500);
        // The leftover stack is offered slot by slot, and each slot takes what it can.
        for (int slot = 0; slot < general.itemHandler().getSlots(); slot++) {
            rest = general.itemHandler().insertItem(slot, rest, false);
        }
        // Only 192 of the 500 projectors fit beside the water.
        assertEquals(308, rest.getCount());
        // With true, number prints 1500 without the grouping that the expanded energy format uses.
        assertEquals("1500", net.briroza.skina.goldentweaks.content.multiblock.port.GTPortAmounts.number(1500, true));
    }

    @Test
    void energyAndGeneralPortScreensShowTheirCaptionsAndSwitches() {
        ServerLevel level = new ServerLevel();
        ServerPlayer player = new ServerPlayer(level);
        GTPortBlockEntity hatch = place(level, A, GTPortKind.ENERGY, PortMode.INPUT, GTPortTier.LV, Direction.NORTH);
        hatch.energyStorage().receiveEnergy(64, false);
        // A hatch holding 64 FE; broadcastChanges syncs the numbers before the screen opens.
        GTPortMenu menu = (GTPortMenu) hatch.createMenu(3, player.getInventory(), player);
        menu.broadcastChanges();
        var screen = MultiblockClientTest.<net.briroza.skina.goldentweaks.content.multiblock.port.GTPortEnergyScreen>open(GTPortMenu.MENU.get(), menu, player);
        var graphics = new net.minecraft.client.gui.GuiGraphics();
        // Rendering records every string it draws in graphics.drawnStrings.
        screen.render(graphics, 0, 0, 0);
        List<String> drawn = graphics.drawnStrings.stream().map(text -> text.text().getString()).toList();
        // The captions and their values: 64 FE stored of 1.28 kFE, and a 64 FE/t input.
        assertTrue(drawn.containsAll(List.of("Stored", "64 FE / 1.28 kFE", "Input", "64 FE/t")), drawn.toString());

        GTPortBlockEntity general = place(level, A.above(), GTPortKind.GENERAL, PortMode.OUTPUT, GTPortTier.LV, Direction.NORTH);
        var generalScreen = MultiblockClientTest.<net.briroza.skina.goldentweaks.content.multiblock.port.GTPortGeneralScreen>open(
                GTPortMenu.MENU.get(), general.createMenu(4, player.getInventory(), player), player);
        graphics = new net.minecraft.client.gui.GuiGraphics();
        // The mouse is placed relative to the screen's corner, so the point stays fixed wherever
        // the screen is drawn; some drawn line must end with "bytes".
        generalScreen.render(graphics, generalScreen.getGuiLeft() + 190, generalScreen.getGuiTop() + 40, 0);
        assertTrue(graphics.drawnStrings.stream().anyMatch(text -> text.text().getString().endsWith("bytes")), graphics.drawnStrings.toString());
    }
}
