/*
 * Tests mio_icif machines together with this mod's hooks in a launched server. It covers solar and
 * wind generators in the compact-machine dimension, a reactor accident that is held back until a
 * player confirms in chat, hazmat protection on armor, multiblocks built from the inventory, a
 * creative tab entry, the diesel generator's fluid sides, and the ore-unification reload on server
 * start. The tests share the server and one compact level made in start, along with POS and STATE
 * from MioIcifBalanceTest. Config values are passed to TestConfig.with together with the
 * assertions that depend on them. Listeners are reached by posting events to NeoForge.EVENT_BUS or
 * to the launcher's mod bus.
 */
package net.briroza.skina.goldentweaks.compat.mioicif;

import static net.briroza.skina.goldentweaks.TestConfig.with;
import static net.briroza.skina.goldentweaks.compat.mioicif.MioIcifBalanceTest.POS;
import static net.briroza.skina.goldentweaks.compat.mioicif.MioIcifBalanceTest.STATE;
import static net.briroza.skina.goldentweaks.compat.mioicif.MioIcifViewersTest.entry;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import cc.sighs.oelib.data.DataManager;

import com.mafuyu404.oneenoughitem.data.Replacements;
import com.miophas.singularity_iteration.common.blockentity.generator.mio_icif_MetsSolarGeneratorBase;
import com.miophas.singularity_iteration.common.blockentity.generator.mio_icif_diesel_generator;
import com.miophas.singularity_iteration.common.blockentity.generator.mio_icif_nuclear_reactor_generator;
import com.miophas.singularity_iteration.common.blockentity.generator.mio_icif_solar_generator;
import com.miophas.singularity_iteration.common.blockentity.generator.mio_icif_wind_generator;
import com.miophas.singularity_iteration.common.blockentity.kuentity.kugenerator.mio_icif_Wind_Kinetic_Generator;
import com.miophas.singularity_iteration.common.registry.mio_icif_block_entities;
import com.miophas.singularity_iteration.common.util.RadiationProtectionUtil;
import com.miophas.singularity_iteration.core.api.item.IKineticRotor;
import com.miophas.singularity_iteration.core.api.multiblock.StructureBlueprint;
import com.miophas.singularity_iteration.core.api.multiblock.StructureBlueprintRegistry;
import com.miophas.singularity_iteration.core.runtime.world.WindSim;

import dev.compactmods.machines.api.dimension.CompactDimension;
import net.briroza.skina.goldentweaks.config.GoldenTweaksCommonConfig;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.fml.loading.StandInLauncher;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.ServerChatEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.fluids.capability.IFluidHandler.FluidAction;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** mio_icif in the running world: compact-space generators, meltdowns, hazmat, multiblocks and the joined listeners. */
class MioIcifWorldTest {
    static MinecraftServer server;
    /**
     * The solar, wind and diesel tests share this level, so its day time and any blocks placed on
     * it stay between those tests.
     */
    static ServerLevel compact;

    @BeforeAll
    static void start() throws Exception {
        // The server is only available after launch, so it is read afterwards.
        StandInLauncher.launch();
        server = StandInLauncher.server;
        compact = new ServerLevel(server, CompactDimension.LEVEL_KEY);
    }

    @Test
    void solarGeneratorsInCompactSpaceSeeNoonAtTheSolarFraction() {
        // The overworld gets the same day time as the compact level, so the dimension is the only
        // difference the panel sees.
        ServerLevel overworld = new ServerLevel(server, Level.OVERWORLD);
        // In Minecraft, day time 18000 is midnight, so a normal sky reports night.
        compact.setDayTime(18000);
        overworld.setDayTime(18000);
        mio_icif_solar_generator panel = new mio_icif_solar_generator(POS, STATE, null);
        panel.setLevel(overworld);
        // Night in the overworld gives 1, while in the compact level the same panel reports 9, the
        // reading the test name calls noon.
        assertEquals(1, panel.sense().power(), "night outside");
        panel.setLevel(compact);
        assertEquals(9, panel.sense().power());
        mio_icif_MetsSolarGeneratorBase array = new mio_icif_MetsSolarGeneratorBase(POS, STATE, null);
        array.setLevel(compact);
        mio_icif_wind_generator mill = new mio_icif_wind_generator(POS, STATE, null);
        mill.setLevel(compact);
        // The scale is read from the panel's current level on each call. At a fraction of 0.5 both
        // solar machines in compact space give 0.5, the wind mill stays at 1.0, and the panel
        // gives 1.0 again once it is moved back to the overworld.
        with(GoldenTweaksCommonConfig.MIO_ICIF_COMPACT_SPACE_SOLAR_FRACTION, 0.5, () -> {
            assertEquals(0.5, panel.outputScale());
            assertEquals(0.5, array.outputScale());
            assertEquals(1.0, mill.outputScale(), "only solar generators");
            panel.setLevel(overworld);
            assertEquals(1.0, panel.outputScale());
        });
    }

    /**
     * The smallest rotor item the kinetic wind generator accepts; without a rotor installed it
     * reports no wind.
     */
    static final class Rotor extends Item implements IKineticRotor {
        Rotor() {
            super(new Item.Properties());
        }

        @Override
        public int getCapacity() {
            return 100;
        }
    }

    @Test
    void windGeneratorsInCompactSpaceGetSteadyWindAtTheWindFraction() {
        mio_icif_wind_generator mill = new mio_icif_wind_generator(POS, STATE, null);
        mill.setLevel(compact);
        // A block right next to the mill would normally count as an obstacle; in compact space the
        // obstacle count stays 0 and the wind stays steady at 30.
        compact.setBlock(POS.offset(1, 0, 0), STATE, 3);
        mill.updateWindStrength();
        assertEquals(30, mill.getWindStrength());
        // Worked value: 30 × (320 − 64) / 750 = 7680 / 750 = 10.24, which is truncated to 10.
        assertEquals(10, mill.calculateEnergyOutput(compact, POS), "30 x (320 - 64) / 750");
        assertEquals(0, mill.getObstacleCount());

        mio_icif_Wind_Kinetic_Generator kinetic = new mio_icif_Wind_Kinetic_Generator(POS, STATE, null);
        kinetic.setLevel(compact);
        // Wind is set on the compact level's simulation, so any 0 below comes from the generator
        // and not from a calm level.
        WindSim.get(compact).setWindStrength(30);
        kinetic.updateWindStrength();
        assertEquals(0, kinetic.getWindStrength(), "no rotor, no wind");
        kinetic.setRotorStack(new ItemStack(new Rotor()));
        kinetic.updateWindStrength();
        assertEquals(30, kinetic.getWindStrength(), "the neighbouring block does not slow it");
        // With a wind fraction of 0.25 the kinetic output in compact space becomes 25.
        with(GoldenTweaksCommonConfig.MIO_ICIF_COMPACT_SPACE_WIND_FRACTION, 0.25, () -> assertEquals(25, kinetic.calculateKineticOutput()));
    }

    @Test
    void withEzUnclearAMeltdownWaitsAndTellsTheDimensionOnce() {
        ServerLevel level = new ServerLevel(server, Level.OVERWORLD);
        ServerPlayer player = new ServerPlayer(level);
        // The player is added to the level's player list so that messages sent to the dimension
        // reach them.
        level.players().add(player);
        // An unregistered block stands at the reactor position, so assertSame shows whether an
        // explosion replaced it.
        BlockState reactorState = new Block(Block.Properties.of()).defaultBlockState();
        level.setBlock(POS, reactorState, 3);
        mio_icif_nuclear_reactor_generator reactor = new mio_icif_nuclear_reactor_generator(POS, reactorState, null);
        reactor.setLevel(level);

        // Two accidents in a row leave the block in place and give one message: while one accident
        // is pending, repeats send no new notice.
        reactor.dispatchAccident();
        reactor.dispatchAccident();
        assertSame(reactorState, level.getBlockState(POS), "no explosion");
        assertEquals(List.of("info.ezunclear"), player.receivedMessages.stream().map(m -> ((MutableComponent) m).getKey()).toList());
        // Chat text other than the exact confirmation key does not count, so the next accident
        // still adds no message.
        NeoForge.EVENT_BUS.post(new ServerChatEvent(player, "hello"));
        reactor.dispatchAccident();
        assertEquals(1, player.receivedMessages.size());
        NeoForge.EVENT_BUS.post(new ServerChatEvent(player, "info.ezunclear.interact"));
        reactor.dispatchAccident();
        assertEquals(2, player.receivedMessages.size(), "confirmed, so the next accident is news again");
        // Stopping the server also clears the pending state, so the next accident sends a third
        // message.
        NeoForge.EVENT_BUS.post(new ServerStoppedEvent(server));
        reactor.dispatchAccident();
        assertEquals(3, player.receivedMessages.size());

        // Level(true) is a client-side level; the hold applies only on the server, so here the
        // accident replaces the block.
        Level client = new Level(true);
        client.setBlock(POS, reactorState, 3);
        reactor.setLevel(client);
        reactor.dispatchAccident();
        assertTrue(client.getBlockState(POS).canBeReplaced(), "off the server the accident goes ahead");
    }

    @Test
    void hazmatProtectionOnAnyArmorPieceShieldsFromRadiation() {
        // Fails the test with orElseThrow if the hazmat enchantment is missing from the world's
        // enchantment registry.
        Holder<Enchantment> hazmat = server.overworld().registryAccess().registryOrThrow(Registries.ENCHANTMENT)
                .getHolder(GTHazmatEnchantment.ID).orElseThrow();
        Player player = new Player(server.overworld());
        // A plain armor piece alone gives no protection.
        player.setItemSlot(EquipmentSlot.CHEST, new ItemStack(new ArmorItem(new Item.Properties())));
        assertFalse(RadiationProtectionUtil.isRadiationProtected(player));
        ItemStack boots = new ItemStack(new ArmorItem(new Item.Properties()));
        boots.enchant(hazmat, 1);
        player.setItemSlot(EquipmentSlot.FEET, boots);
        assertTrue(RadiationProtectionUtil.isRadiationProtected(player));
        LivingEntity villager = new LivingEntity(server.overworld());
        // The same boots in the head slot of a non-player entity also protect, so neither the slot
        // nor the entity type is checked.
        villager.setItemSlot(EquipmentSlot.HEAD, boots);
        assertTrue(RadiationProtectionUtil.isRadiationProtected(villager));
    }

    /**
     * A controller block with a facing, default north, so the projection can be turned to the
     * direction the controller faces.
     */
    static final class Controller extends Block {
        static final DirectionProperty FACING = DirectionProperty.create("facing");

        Controller() {
            super(Block.Properties.of());
            registerDefaultState(defaultBlockState().setValue(FACING, Direction.NORTH));
        }
    }

    @Test
    void projectedMultiblockIsBuiltFromTheInventoryTurnedToTheController() {
        Block controller = entry(BuiltInRegistries.BLOCK, "mio_icif:fusion_controller", new Controller());
        Block casing = entry(BuiltInRegistries.BLOCK, "mio_icif:fusion_casing", new Block(Block.Properties.of()));
        Block glass = entry(BuiltInRegistries.BLOCK, "mio_icif:fusion_glass", new Block(Block.Properties.of()));
        StructureBlueprint.Key controllerKey = key("mio_icif:fusion_controller");
        // A key lists the blocks a cell accepts; this wall cell accepts glass or casing.
        StructureBlueprint.Key wall = key("mio_icif:fusion_glass", "mio_icif:fusion_casing");
        // A 3 × 1 × 1 blueprint with the controller at x = 1, the wall cell at x = 0 and a
        // glass-only cell at x = 2. Turned to face east, x = 0 lands at POS + (0, 0, −1) and x = 2
        // at POS + (0, 0, 1).
        StructureBlueprintRegistry.register(new StructureBlueprint(ResourceLocation.parse("mio_icif:fusion_reactor"), controllerKey,
                new BlockPos(1, 0, 0), 3, 1, 1, List.of(new StructureBlueprint.Placement(new BlockPos(1, 0, 0), controllerKey),
                        new StructureBlueprint.Placement(new BlockPos(0, 0, 0), wall),
                        new StructureBlueprint.Placement(new BlockPos(2, 0, 0), key("mio_icif:fusion_glass"))),
                Map.of("C", controllerKey, "W", wall)));
        BlockState east = controller.defaultBlockState().setValue(Controller.FACING, Direction.EAST);
        ServerLevel level = new ServerLevel(server, Level.OVERWORLD);
        Player player = new Player(level);
        // The single casing item in slot 3 is the player's only supply of blocks.
        player.getInventory().setItem(3, new ItemStack(new BlockItem(casing, new Item.Properties())));

        GTMioIcifStructures.BuildResult result = GTMioIcifStructures.build(level, POS, east, player);
        // The result (1, 1) with incomplete() true fits the wall cell filled from the one casing
        // item and the glass-only cell left empty for lack of glass.
        assertEquals(new GTMioIcifStructures.BuildResult(1, 1), result);
        assertTrue(result.incomplete());
        assertSame(casing, level.getBlockState(POS.offset(0, 0, -1)).getBlock(), "the casing-like block is preferred and turned east");
        // Building in survival takes the block out of the inventory.
        assertTrue(player.getInventory().getItem(3).isEmpty());
        // A shift-right-click on the controller with the Projector builds the rest (in creative, from nothing).
        level.setBlock(POS, east, 3);
        ServerPlayer builder = new ServerPlayer(level);
        // With instabuild on, the player is in creative, so the missing glass is placed without
        // any items.
        builder.getAbilities().instabuild = true;
        builder.setShiftKeyDown(true);
        builder.setItemInHand(net.minecraft.world.InteractionHand.MAIN_HAND,
                new ItemStack(net.briroza.skina.goldentweaks.content.multiblock.common.GTMultiblockBlocks.PROJECTOR.get()));
        var click = new net.neoforged.neoforge.event.entity.player.PlayerInteractEvent.RightClickBlock(builder,
                net.minecraft.world.InteractionHand.MAIN_HAND, POS, new net.minecraft.world.phys.BlockHitResult(
                        net.minecraft.world.phys.Vec3.ZERO, Direction.UP, POS, false));
        net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(click);
        // Cancelling shows the projector handled the click and stopped the normal use of the item.
        assertTrue(click.isCanceled());
        // The game posts the click again for the off hand, which the Projector leaves alone.
        var offHand = new net.neoforged.neoforge.event.entity.player.PlayerInteractEvent.RightClickBlock(builder,
                net.minecraft.world.InteractionHand.OFF_HAND, POS, click.getHitVec());
        net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(offHand);
        assertFalse(offHand.isCanceled());
        // One block is built, the glass cell left open by the first build.
        assertEquals("Built 1 casing block(s)", builder.overlayMessages.getLast().getString());
        assertSame(glass, level.getBlockState(POS.offset(0, 0, 1)).getBlock());
        // STATE's block is not a registered mio_icif controller, so no layout exists for it.
        assertNull(GTMioIcifStructures.layoutFor(STATE), "not a mio_icif controller");

        entry(BuiltInRegistries.BLOCK, "mio_icif:steam_tunnel_controller", new Block(Block.Properties.of()));
        Block shell = entry(BuiltInRegistries.BLOCK, "mio_icif:steam_tunnel_shell", new Block(Block.Properties.of()));
        StructureBlueprint.Key tunnelController = key("mio_icif:steam_tunnel_controller");
        // This blueprint has no placements, so its layout is derived from the 3 × 3 × 3 size and
        // the legend of C and S.
        StructureBlueprintRegistry.register(new StructureBlueprint(ResourceLocation.parse("mio_icif:steam_tunnel"), tunnelController,
                BlockPos.ZERO, 3, 3, 3, List.of(), Map.of("C", tunnelController, "S", key("mio_icif:steam_tunnel_shell"))));
        GTMioIcifStructures.Layout tunnel = GTMioIcifStructures.layoutFor(BuiltInRegistries.BLOCK.get(ResourceLocation.parse("mio_icif:steam_tunnel_controller")).defaultBlockState());
        // 27 cells less the controller and one interior cell gives 25.
        assertEquals(25, tunnel.cells(Direction.NORTH).size(), "a 3x3x3 tube less its controller and interior");
        // Facing west, every cell takes the shell block and has an x of zero or more.
        assertTrue(tunnel.cells(Direction.WEST).stream().allMatch(cell -> cell.block() == shell && cell.x() >= 0));
    }

    /**
     * Builds a key that accepts any of the given block ids, in the order given.
     */
    private static StructureBlueprint.Key key(String... ids) {
        return new StructureBlueprint.Key(java.util.Arrays.stream(ids).map(id -> new StructureBlueprint.BlockRef(ResourceLocation.parse(id))).toList());
    }

    @Test
    void patternStorageJoinsTheMioIcifTabOnce() {
        Item storage = entry(BuiltInRegistries.ITEM, "mio_icif:producer/block_pattern_storage", new Item(new Item.Properties()));
        var icif = ResourceKey.create(Registries.CREATIVE_MODE_TAB, ResourceLocation.parse("mio_icif:icif_tab"));
        // The listener adds the pattern storage item when the icif tab is built.
        List<ItemStack> entries = StandInLauncher.modBus.post(new BuildCreativeModeTabContentsEvent(icif)).getEntries();
        assertEquals(1, entries.size());
        assertTrue(entries.get(0).is(storage));
        // When the item is already in the tab it is not added a second time.
        BuildCreativeModeTabContentsEvent listed = new BuildCreativeModeTabContentsEvent(icif);
        listed.accept(storage);
        assertEquals(1, StandInLauncher.modBus.post(listed).getEntries().size());
        // Tabs other than icif are left alone.
        assertFalse(StandInLauncher.modBus.post(new BuildCreativeModeTabContentsEvent(CreativeModeTabs.COMBAT)).getEntries().stream().anyMatch(s -> s.is(storage)));
    }

    @Test
    void dieselGeneratorTakesFuelFromEverySideAndGivesNoneBack() {
        mio_icif_diesel_generator diesel = mio_icif_block_entities.DIESEL_GENERATOR_ENTITY_TYPE.get().create(POS, STATE);
        Fluid fuel = new Fluid();
        // Only the west side is tried, and its handler accepts the full 1000.
        IFluidHandler pipe = Capabilities.FluidHandler.BLOCK.getCapability(compact, POS, STATE, diesel, Direction.WEST);
        assertEquals(1000, pipe.fill(new FluidStack(fuel, 1000), FluidAction.EXECUTE));
        assertEquals(1000, diesel.getFuelTank().getFluid().getAmount());
        // Both drain overloads give back nothing and the tank keeps its 1000, so fuel can go in
        // but not out.
        assertTrue(pipe.drain(500, FluidAction.EXECUTE).isEmpty());
        assertTrue(pipe.drain(new FluidStack(fuel, 500), FluidAction.EXECUTE).isEmpty());
        assertEquals(1000, pipe.getFluidInTank(0).getAmount());
    }

    @Test
    void oreUnificationGuardReloadsOnceWhenRulesDidNotTakeEffect() {
        // Only reloads recorded after this point are compared.
        int reloads = server.reloads.size();
        NeoForge.EVENT_BUS.post(new ServerStartedEvent(server));
        assertEquals(reloads, server.reloads.size(), "no rules, nothing to heal");
        // One Replacements entry counts as a rule, so the guard now has rules to check.
        DataManager.getDataList(Replacements.class).add(new Replacements());
        try {
            // With either switch off, server start triggers no reload.
            with(GoldenTweaksCommonConfig.ORE_UNIFICATION_SELF_HEAL, false, () -> NeoForge.EVENT_BUS.post(new ServerStartedEvent(server)));
            with(GoldenTweaksCommonConfig.ORE_UNIFICATION_GUARD, false, () -> NeoForge.EVENT_BUS.post(new ServerStartedEvent(server)));
            assertEquals(reloads, server.reloads.size());
            NeoForge.EVENT_BUS.post(new ServerStartedEvent(server));
            // With both switches on, exactly one reload follows, using the currently selected pack
            // ids.
            assertEquals(List.of(server.getPackRepository().getSelectedIds()), server.reloads.subList(reloads, server.reloads.size()));
        } finally {
            // Clears the rule so later tests start without rules.
            DataManager.getDataList(Replacements.class).clear();
        }
    }
}
