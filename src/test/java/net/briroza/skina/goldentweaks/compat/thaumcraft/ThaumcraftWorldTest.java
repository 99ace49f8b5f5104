/*
 * Checks Thaumcraft world behaviour on a shared ServerLevel: aura-node biome conversion and taint
 * spread gated by config, which block states the harvest check treats as grown, pack checks,
 * research-note blank removal, homed golem movement, and essentia port transfer and capacity.
 * Config flags are passed to TestConfig.with together with the check that needs the other value.
 * The essentia port tests build fresh levels and place ports through essentiaPort.
 */
package net.briroza.skina.goldentweaks.compat.thaumcraft;

import static net.briroza.skina.goldentweaks.TestConfig.with;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.Map;

import net.briroza.skina.goldentweaks.config.GoldenTweaksCommonConfig;
import net.briroza.skina.goldentweaks.content.multiblock.common.GTMultiblockBlocks;
import net.briroza.skina.goldentweaks.content.multiblock.port.GTPortBlock;
import net.briroza.skina.goldentweaks.content.multiblock.port.GTPortBlockEntity;
import net.briroza.skina.goldentweaks.content.multiblock.port.GTPortKind;
import net.briroza.skina.goldentweaks.content.multiblock.port.GTPortTier;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.fml.loading.StandInLauncher;
import net.weibai.avaritia_more_items.common.blocks.abstracts.multiblock.port.PortMode;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import tb.common.block.RedlonStemBlock;
import thaumcraft.api.aspects.Aspect;
import thaumcraft.api.aspects.IAspectContainer;
import thaumcraft.api.golems.GolemCore;
import thaumcraft.common.blockentities.AuraNodeBlockEntity;
import thaumcraft.common.entities.ai.GolemHarvestGoal;
import thaumcraft.common.entities.ai.GolemReturnHomeGoal;
import thaumcraft.common.entities.golem.GolemConfigRuntime;
import thaumcraft.common.entities.golem.ThaumcraftGolemEntity;
import thaumcraft.common.lib.packcheck.PackChecks;
import thaumcraft.common.lib.utils.CropUtils;
import thaumcraft.common.research.HexUtils.Hex;
import thaumcraft.common.research.ResearchNoteData;
import thaumcraft.common.research.ResearchNoteData.HexEntry;
import thaumcraft.common.worldgen.TCBiomes;
import thaumcraft.common.worldgen.ThaumcraftBiomeMutation;

/** Thaumcraft's world fixes: node and taint biomes, melon crops, pack checks, research notes, golems and essentia ports. */
class ThaumcraftWorldTest {
    /**
     * One level serves most tests, so blocks and biome columns written by one test remain for the
     * next; the essentia port tests make their own.
     */
    private static ServerLevel level;

    @BeforeAll
    static void start() throws Exception {
        StandInLauncher.launch();
        level = new ServerLevel(StandInLauncher.server, Level.OVERWORLD);
    }

    @Test
    void nodesKeepTheirBiomeUnlessAllowedAndTaintSpreadsOnlyFromTaintedNodes() {
        // With all three config flags at their defaults, each node handler returns false and the
        // column at x 3, z 5 holds no mutation.
        AuraNodeBlockEntity node = new AuraNodeBlockEntity(null, new BlockPos(3, 64, 5), null);
        node.setLevel(level);
        assertFalse(node.handlePureNode() || node.handleDarkNode() || node.handleTaintNode());
        assertNull(ThaumcraftBiomeMutation.getColumn(level, 3, 5), "all three conversions are off by default");
        // Enabling pure-node conversion turns the column into magical forest. Enabling
        // tainted-node conversion then makes it tainted land while taint spread is still disabled.
        with(GoldenTweaksCommonConfig.DISABLE_PURE_NODE_BIOME_CONVERSION, false, () -> assertTrue(node.handlePureNode()));
        assertEquals(TCBiomes.MAGICAL_FOREST, ThaumcraftBiomeMutation.getColumn(level, 3, 5));
        with(GoldenTweaksCommonConfig.DISABLE_TAINTED_NODE_BIOME_CONVERSION, false, () -> assertTrue(node.handleTaintNode()));
        assertEquals(TCBiomes.TAINTED_LAND, ThaumcraftBiomeMutation.getColumn(level, 3, 5), "a tainted node passes the spread block");

        // Direct column writes refuse tainted land while DISABLE_TAINT_SPREAD holds its default.
        // Eerie passes, and clearing the flag lets tainted land through.
        assertFalse(ThaumcraftBiomeMutation.setColumn(level, 9, 9, TCBiomes.TAINTED_LAND), "spreading taint is refused");
        assertTrue(ThaumcraftBiomeMutation.setColumn(level, 9, 9, TCBiomes.EERIE));
        with(GoldenTweaksCommonConfig.DISABLE_TAINT_SPREAD, false,
                () -> assertTrue(ThaumcraftBiomeMutation.setColumn(level, 9, 9, TCBiomes.TAINTED_LAND)));
    }

    @Test
    void harvestSeesTaggedFruitsAndAttachedRedlonStemsAsGrownAndOtherStemsNot() {
        // The redlon stem counts as grown only with its ATTACHMENT set, here EAST. Melon fruits
        // count as grown, and so does an unregistered plain block. Neither melon stem counts, nor
        // does the registered gt_test:odd_stem.
        RedlonStemBlock redlon = new RedlonStemBlock(Block.Properties.of());
        Block oddStem = BuiltInRegistries.BLOCK.register(ResourceLocation.fromNamespaceAndPath("gt_test", "odd_stem"), new Block(Block.Properties.of()));
        Block wheat = new Block(Block.Properties.of());
        Map<BlockState, Boolean> expected = Map.of(Blocks.MELON.defaultBlockState(), true, Blocks.MELON_STEM.defaultBlockState(), false,
                Blocks.ATTACHED_MELON_STEM.defaultBlockState(), false, oddStem.defaultBlockState(), false,
                redlon.defaultBlockState(), false, redlon.defaultBlockState().setValue(RedlonStemBlock.ATTACHMENT, RedlonStemBlock.Attachment.EAST), true,
                wheat.defaultBlockState(), true);
        // The shipped goldentweaks:melon_fruits tag holds pumpkin once the server has started.
        assertTrue(Blocks.PUMPKIN.defaultBlockState().is(BlockTags.create(ResourceLocation.fromNamespaceAndPath("goldentweaks", "melon_fruits"))),
                "the shipped tag is bound at server start");
        BlockPos pos = new BlockPos(0, 64, 0);
        // Each state is placed at the same position with flag 3; the message names block and
        // properties so a failure shows which state it was.
        expected.forEach((state, grown) -> {
            level.setBlock(pos, state, 3);
            assertEquals(grown, CropUtils.isGrownCrop(level, pos), state.getBlock() + " " + state.getProperties());
        });
    }

    @Test
    void packChecksFindNothingAndNoteRemovalsMayNotSplitTheNotesAspects() {
        // The reload checks report nothing on the shipped data.
        assertTrue(PackChecks.runAndLog("reload").isEmpty());

        // Entries made with 1 at (0,0) and (2,0), and one made with 2 at (1,0) between them. The
        // message treats (1,0) as their only link, so it may not be removed.
        Map<String, HexEntry> note = new HashMap<>();
        for (Hex hex : new Hex[] {new Hex(0, 0), new Hex(2, 0)}) {
            note.put(hex.key(), new HexEntry(1, hex));
        }
        Hex bridge = new Hex(1, 0);
        note.put(bridge.key(), new HexEntry(2, bridge));
        assertFalse(ResearchNoteData.canRemoveBlank(note, bridge), "the only link between the two aspects");
        // Entries made with 2 at (1,-1) and (2,-1) form the other path the message names, so (1,0)
        // may now go; (0,0) stays refused.
        for (Hex hex : new Hex[] {new Hex(1, -1), new Hex(2, -1)}) {
            note.put(hex.key(), new HexEntry(2, hex));
        }
        assertTrue(ResearchNoteData.canRemoveBlank(note, bridge), "another path joins them");
        assertFalse(ResearchNoteData.canRemoveBlank(note, new Hex(0, 0)), "Thaumcraft's own refusal stands");
    }

    @Test
    void homedWorkerGolemsWorkWithoutWalkingAndSnapHomeWhileGuardsWalk() {
        // A harvest golem homed at the origin and standing at x 10.5, with a crop at x 20.
        ThaumcraftGolemEntity worker = new ThaumcraftGolemEntity(level);
        worker.setCore(GolemCore.HARVEST.id);
        worker.setHome(new BlockPos(0, 64, 0));
        worker.setPos(10.5, 64, 0.5);
        BlockPos crop = new BlockPos(20, 64, 0);
        // There are 20 ticks between searches while SIMPLIFIED_GOLEMS is at its default; the last
        // line of this test shows 5 with it off.
        assertEquals(20, GolemConfigRuntime.searchIntervalTicks());
        // It can harvest from where it stands, so its work position is its own block, walkTo
        // refuses and the return-home goal does not start. One aiStep then puts it on its home
        // block's centre, x 0.5 and z 0.5.
        assertTrue(new GolemHarvestGoal(worker).withinHarvestReach(crop));
        assertEquals(worker.blockPosition(), new GolemHarvestGoal(worker).workStandPosition(crop));
        assertFalse(worker.walkTo(crop));
        assertFalse(new GolemReturnHomeGoal(worker).canUse());
        worker.aiStep();
        assertEquals(0.5, worker.getX());
        assertEquals(0.5, worker.getZ(), "snapped onto its home");

        // A guard golem with the same home and position still walks to the crop and may go home.
        ThaumcraftGolemEntity guard = new ThaumcraftGolemEntity(level);
        guard.setCore(GolemCore.GUARD.id);
        guard.setHome(new BlockPos(0, 64, 0));
        guard.setPos(10.5, 64, 0.5);
        assertTrue(guard.walkTo(crop));
        assertTrue(new GolemReturnHomeGoal(guard).canUse());
        with(GoldenTweaksCommonConfig.SIMPLIFIED_GOLEMS, false, () -> assertEquals(5, GolemConfigRuntime.searchIntervalTicks()));
    }

    /**
     * Places the LV essentia port of the given mode facing east with flag 3 and returns its block
     * entity.
     */
    private static GTPortBlockEntity essentiaPort(ServerLevel world, BlockPos pos, PortMode mode) {
        world.setBlock(pos, GTMultiblockBlocks.PORT_BLOCKS.get(GTPortKind.ESSENTIA).get(mode).get(GTPortTier.LV).get().defaultBlockState()
                .setValue(GTPortBlock.FACING, Direction.EAST), 3);
        return (GTPortBlockEntity) world.getBlockEntity(pos);
    }

    @Test
    void aFreshInputEssentiaPortPullsANewAspectFromTheSourceBehindIt() {
        // A new level, so the input port starts holding no aspect.
        ServerLevel world = new ServerLevel();
        BlockPos at = new BlockPos(5, 70, 5);
        GTPortBlockEntity port = essentiaPort(world, at, PortMode.INPUT);
        var jar = (GTPortEssentiaStorage) port.essentiaStorage();
        port.toggleActive();
        ((IAspectContainer) essentiaPort(world, at.relative(Direction.EAST), PortMode.OUTPUT)).addToContainer(Aspect.FIRE, 10);
        world.tickBlockEntities();
        assertEquals(10, jar.containerContains(Aspect.FIRE));
    }

    @Test
    void essentiaPortsTakeAllOrNothingAndAcceptAnAspectOnlyWhereItFits() {
        GTPortBlockEntity port = essentiaPort(new ServerLevel(), new BlockPos(5, 70, 5), PortMode.INPUT);
        var jar = (IAspectContainer) port;
        // Taking 30 from 20 WATER fails and leaves all 20, so takes are all or nothing.
        jar.addToContainer(Aspect.WATER, 20);
        assertFalse(jar.takeFromContainer(Aspect.WATER, 30));
        assertEquals(20, jar.containerContains(Aspect.WATER));
        // After toggleSingleCell and 64 FIRE, both tanks the message describes are in use, one
        // holding WATER and one full, so EARTH is refused.
        port.toggleSingleCell();
        jar.addToContainer(Aspect.FIRE, 64);
        assertFalse(jar.doesContainerAccept(Aspect.EARTH), "one tank holds aqua, the other is full of ignis");
    }
}
