/*
 * Checks Mekanism-side changes against a launched runtime: chemicals this mod registers, solar and
 * wind output in the compact dimension, and chemical and general multiblock ports. It also covers
 * factory slot limits, fusion tank sizes, transporter caps, recipes removed when received, and
 * fixes for add-ons. @BeforeAll sets both shared levels to day time 18000 and the compact power
 * fraction to 0.5, so the solar cases run at night with a known fraction. Some tests change config
 * values without setting them back, and later tests see those values.
 */
package net.briroza.skina.goldentweaks.compat.mekanism;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.jerry.meklm.common.tile.machine.TileEntityLargeSolarNeutronActivator;
import com.jerry.mekmm.common.util.WorldUtil;

import dev.compactmods.machines.api.dimension.CompactDimension;
import dev.simulated_team.simulated.network.packets.physics_staff.PhysicsStaffActionPacket;
import fr.iglee42.evolvedmekanism.impl.BasicChemixerRecipe;
import fr.iglee42.evolvedmekanism.registries.EMBlocks;
import mekanism.api.Action;
import mekanism.api.MekanismAPI;
import mekanism.api.chemical.Chemical;
import mekanism.api.chemical.ChemicalStack;
import mekanism.common.block.prefab.BlockFactory;
import mekanism.common.content.network.transmitter.LogisticalTransporterBase;
import mekanism.common.content.transporter.TransporterManager;
import mekanism.common.content.transporter.TransporterStack;
import mekanism.common.inventory.slot.BasicInventorySlot;
import mekanism.common.tier.FactoryTier;
import mekanism.common.tile.factory.TileEntityFactory;
import mekanism.common.tile.machine.TileEntitySolarNeutronActivator;
import mekanism.generators.common.config.MekanismGeneratorsConfig;
import mekanism.generators.common.content.fusion.FusionReactorMultiblockData;
import mekanism.generators.common.tile.TileEntitySolarGenerator;
import mekanism.generators.common.tile.TileEntityWindGenerator;
import net.briroza.skina.goldentweaks.config.GoldenTweaksCommonConfig;
import net.briroza.skina.goldentweaks.content.multiblock.common.GTMultiblockBlocks;
import net.briroza.skina.goldentweaks.content.multiblock.port.GTPortBlock;
import net.briroza.skina.goldentweaks.content.multiblock.port.GTPortBlockEntity;
import net.briroza.skina.goldentweaks.content.multiblock.port.GTPortKind;
import net.briroza.skina.goldentweaks.content.multiblock.port.GTPortStorages;
import net.briroza.skina.goldentweaks.content.multiblock.port.GTPortTier;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.fml.loading.StandInLauncher;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.weibai.avaritia_more_items.common.blocks.abstracts.multiblock.port.PortMode;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The Mekanism jobs: the mod's chemicals, compact-space generation, chemical ports, factory slots, fusion tanks, transporter caps, recipes, add-on fixes. */
class MekanismCompatTest {
    /**
     * Shared by the solar, wind, fusion and transporter tests; only COMPACT is given the compact
     * dimension's key.
     */
    private static final Level COMPACT = new Level(false, CompactDimension.LEVEL_KEY);
    private static final Level OVERWORLD = new Level(false);

    @BeforeAll
    static void start() throws Exception {
        StandInLauncher.launch();
        // Day time 18000 is night, so any solar output in COMPACT comes from the compact-space
        // rule rather than daylight, and OVERWORLD gives the zero baseline.
        COMPACT.setDayTime(18000);
        OVERWORLD.setDayTime(18000);
        GoldenTweaksCommonConfig.MEKANISM_COMPACT_SPACE_POWER_FRACTION.set(0.5);
    }

    @Test
    void reactorMaterialsBecomeNamedTintedChemicals() {
        // Each material checked is a registered chemical with its own tint and icon, while the
        // tetrahydrofuran solution is not registered. The loop then requires a translation for
        // every chemical in the registry, the added ones included.
        Chemical benzene = MekanismAPI.CHEMICAL_REGISTRY.get(ResourceLocation.parse("goldentweaks:benzene"));
        assertEquals(0x111111, benzene.getTint());
        assertEquals("mekanism:liquid/liquid", benzene.getIcon().toString());
        assertEquals("goldentweaks:chemical/gaseous_crystal",
                MekanismAPI.CHEMICAL_REGISTRY.get(ResourceLocation.parse("goldentweaks:gaseous_crystal")).getIcon().toString());
        assertNull(MekanismAPI.CHEMICAL_REGISTRY.get(ResourceLocation.parse("goldentweaks:tetrahydrofuran_water_solution")));
        for (Chemical chemical : MekanismAPI.CHEMICAL_REGISTRY) {
            assertTrue(Language.getInstance().has(chemical.getTranslationKey()), chemical.getTranslationKey());
        }
    }

    @Test
    void solarMachinesInCompactSpaceRunAtNightAtTheirPeakScaledByThePowerFraction() {
        // At night in COMPACT, the check sees the sun and its generation multiplier is the full
        // peak of 2.5. The brightness multiplier carries the 0.5 fraction, and the overworld gives
        // 0 for both. The second panel class and WorldUtil's check follow the same pattern with
        // peaks of 3 and 4.
        assertTrue(new TileEntitySolarGenerator.SolarCheck(COMPACT, 2.5F).canSeeSun());
        assertEquals(2.5F, new TileEntitySolarGenerator.SolarCheck(COMPACT, 2.5F).getGenerationMultiplier());
        assertEquals(0F, new TileEntitySolarGenerator.SolarCheck(OVERWORLD, 2.5F).getGenerationMultiplier());
        assertEquals(0.5F, new TileEntitySolarGenerator().getBrightnessMultiplier(COMPACT));
        assertEquals(0F, new TileEntitySolarGenerator().getBrightnessMultiplier(OVERWORLD));
        assertEquals(3F, new com.pocky.solarpanels.tile.TileEntitySolarGenerator.SolarCheck(COMPACT, 3F).getGenerationMultiplier());
        assertEquals(0.5F, new com.pocky.solarpanels.tile.TileEntitySolarGenerator().getBrightnessMultiplier(COMPACT));
        assertEquals(4F, new WorldUtil.SolarCheck(COMPACT, 4F).getProductionMultiplier());
        assertFalse(new WorldUtil.SolarCheck(OVERWORLD, 4F).canSeeSun());
    }

    @Test
    void activatorsInCompactSpaceGetFullSunAndWindGetsItsMaximumTimesTheFraction() {
        // Activators get their unscaled PEAK_RATE in COMPACT and 0 at night in the overworld, for
        // both the normal and the large one.
        TileEntitySolarNeutronActivator activator = new TileEntitySolarNeutronActivator(new BlockPos(0, 64, 0), null);
        activator.setLevel(COMPACT);
        assertEquals(TileEntitySolarNeutronActivator.PEAK_RATE, activator.getProductionRate(), "not scaled by the fraction");
        activator.setLevel(OVERWORLD);
        assertEquals(0F, activator.getProductionRate());
        TileEntityLargeSolarNeutronActivator large = new TileEntityLargeSolarNeutronActivator(new BlockPos(0, 64, 0), null);
        large.setLevel(COMPACT);
        assertEquals(TileEntityLargeSolarNeutronActivator.PEAK_RATE, large.getProductionRate());

        // A turbine in COMPACT at height 10 gets multiplier 1.0, and 480 times the 0.5 fraction
        // gives 240. The overworld turbine at height 64 makes 120.
        TileEntityWindGenerator wind = new TileEntityWindGenerator(new BlockPos(0, 10, 0), null);
        wind.setLevel(COMPACT);
        assertEquals(1.0, wind.getMultiplier());
        assertEquals(240, wind.getCurrentGeneration(), "480 at half power");
        wind = new TileEntityWindGenerator(new BlockPos(0, 64, 0), null);
        wind.setLevel(OVERWORLD);
        assertEquals(120, wind.getCurrentGeneration());
    }

    @Test
    void factoriesPastUltimateGetLargerSlotsClampedAtTheIntRange() {
        // Ultimate keeps 64 per slot, while the two higher tiers give 512 for input and 1024 for
        // output.
        assertEquals(64, factory(FactoryTier.ULTIMATE).getInputSlots().get(0).getLimit(ItemStack.EMPTY));
        assertEquals(512, factory(FactoryTier.OVERCLOCKED).getInputSlots().get(0).getLimit(ItemStack.EMPTY));
        assertEquals(1024, factory(FactoryTier.QUANTUM).getOutputSlots().get(0).getLimit(ItemStack.EMPTY));
        // Integer.MAX_VALUE / 4 is 536870911, and times 8 that is 4294967288, past the int range,
        // so the limit is clamped to Integer.MAX_VALUE instead of wrapping.
        BasicInventorySlot huge = new BasicInventorySlot(Integer.MAX_VALUE / 4);
        ((IGTFactorySlotLimit) huge).goldentweaks$setStackLimitMultiplier(8);
        assertEquals(Integer.MAX_VALUE, huge.getLimit(ItemStack.EMPTY));
    }

    private static TileEntityFactory factory(FactoryTier tier) {
        // Builds a factory of the given tier straight from a BlockFactory block, with no level;
        // only its slots are read.
        return new TileEntityFactory(Holder.<Block>direct(new BlockFactory(tier)), new BlockPos(0, 0, 0), null, List.of(), java.util.Set.of());
    }

    @Test
    void aFreshInputChemicalPortPullsANewChemicalFromTheTankBehindIt() {
        var level = new net.minecraft.server.level.ServerLevel();
        var ports = GTMultiblockBlocks.PORT_BLOCKS.get(GTPortKind.CHEMICAL);
        BlockPos at = new BlockPos(5, 70, 5);
        // The input port faces east toward an output port one block east holding 2500 methane. The
        // input has never held methane, yet after activation a single tick moves 1000 into its
        // tanks.
        level.setBlock(at, ports.get(PortMode.INPUT).get(GTPortTier.LV).get().defaultBlockState().setValue(GTPortBlock.FACING, Direction.EAST), 3);
        level.setBlock(at.relative(Direction.EAST), ports.get(PortMode.OUTPUT).get(GTPortTier.LV).get().defaultBlockState().setValue(GTPortBlock.FACING, Direction.EAST), 3);
        ResourceLocation methane = ResourceLocation.parse("goldentweaks:methane");
        GTPortStorages.addChemical(((GTPortBlockEntity) level.getBlockEntity(at.relative(Direction.EAST))).chemicalStorage(), methane, 2500);
        GTPortBlockEntity input = (GTPortBlockEntity) level.getBlockEntity(at);
        Object tanks = input.chemicalStorage();
        input.toggleActive();
        level.tickBlockEntities();
        assertEquals(1000, GTPortStorages.chemicalAmount(tanks, methane));
    }

    @Test
    void aSharedGeneralPortGivesBackTheChemicalPastItsByteBudget() {
        var level = new net.minecraft.server.level.ServerLevel();
        BlockPos at = new BlockPos(5, 70, 5);
        // A general input port holds several kinds, and its chemical tanks are read through the
        // block capability as other blocks would see them.
        level.setBlock(at, GTMultiblockBlocks.PORT_BLOCKS.get(GTPortKind.GENERAL).get(PortMode.INPUT).get(GTPortTier.LV).get().defaultBlockState(), 3);
        GTPortBlockEntity general = (GTPortBlockEntity) level.getBlockEntity(at);
        var tanks = level.getCapability(mekanism.common.capabilities.Capabilities.CHEMICAL.block(), at, null);
        // Input ports start split by kind; shared, every kind draws on the whole budget.
        general.toggleSingleCell();
        // 8000 of water goes in first and takes most of the shared budget.
        general.fluidHandler().fill(new FluidStack(Fluids.WATER, 8000), IFluidHandler.FluidAction.EXECUTE);
        ChemicalStack methane = new ChemicalStack(MekanismAPI.CHEMICAL_REGISTRY.getHolder(ResourceLocation.parse("goldentweaks:methane")).orElseThrow(), 500);
        // Only 192 of the 500 methane is taken and 308 handed back; 8000 water plus 192 methane
        // makes the 8192 bytes reported as used.
        assertEquals(308, tanks.insertChemical(methane, Action.EXECUTE).getAmount());
        assertEquals(8192, general.generalBytesUsed());
    }

    @Test
    void fusionTanksFollowTheInjectionRate() {
        // With 2000 steam per injection, forming sets rate 2 and water 2000. At rate 4, water is
        // 4000 and steam 8000, so both tanks grow with the rate.
        MekanismGeneratorsConfig.generators.fusionSteamPerInjection.set(2000);
        FusionReactorMultiblockData reactor = new FusionReactorMultiblockData();
        reactor.onCreated(OVERWORLD);
        assertEquals(2000, reactor.getMaxWater(), "rate 2 on forming");
        reactor.setInjectionRate(4);
        assertEquals(4000, reactor.getMaxWater());
        assertEquals(8000, reactor.getMaxSteam());
    }

    @Test
    void transportersRefuseStacksPastTheirCaps() {
        LogisticalTransporterBase transporter = new LogisticalTransporterBase();
        // With no transit cap set, all three stacks are kept. A fresh transporter built after
        // setting the cap to 2 keeps only two.
        for (int id = 0; id < 3; id++) {
            transporter.addStack(id, new TransporterStack(0));
        }
        assertEquals(3, transporter.getTransitCount(), "no cap by default");
        GoldenTweaksCommonConfig.MEKANISM_TRANSPORTER_TRANSIT_CAP.set(2);
        transporter = new LogisticalTransporterBase();
        for (int id = 0; id < 3; id++) {
            transporter.addStack(id, new TransporterStack(0));
        }
        assertEquals(2, transporter.getTransitCount());

        // With a flowing cap of 1, the second stack for the same chest in the overworld is
        // refused. The compact level's stack to that position is counted separately, so both
        // lookups return one.
        GoldenTweaksCommonConfig.MEKANISM_TRANSPORTER_FLOWING_CAP.set(1);
        BlockPos chest = new BlockPos(5, 70, -3);
        TransporterManager.add(OVERWORLD, new TransporterStack(chest.asLong()));
        TransporterManager.add(OVERWORLD, new TransporterStack(chest.asLong()));
        TransporterManager.add(COMPACT, new TransporterStack(chest.asLong()));
        assertEquals(1, TransporterManager.getFlowingStacks(GlobalPos.of(Level.OVERWORLD, chest)).size());
        assertEquals(1, TransporterManager.getFlowingStacks(GlobalPos.of(CompactDimension.LEVEL_KEY, chest)).size(), "counted per destination");
    }

    @Test
    void theListedRecipesAreDroppedFromTheRecipesReceived() {
        // Of three received recipes, only steel_casing remains; hdpe_rod and large_pigment_mixer
        // are dropped as the recipes are replaced.
        RecipeManager recipes = new RecipeManager();
        recipes.replaceRecipes(List.<RecipeHolder<?>>of(new RecipeHolder<>(ResourceLocation.parse("mekanism:hdpe_rod"), "rod"),
                new RecipeHolder<>(ResourceLocation.parse("mekmm:large_pigment_mixer"), "mixer"),
                new RecipeHolder<>(ResourceLocation.parse("mekanism:steel_casing"), "casing")));
        assertEquals(List.of("mekanism:steel_casing"), recipes.getRecipes().stream().map(holder -> holder.id().toString()).toList());
    }

    @Test
    void chemixerRecipeShowsTheChemixerAndGravitationsStaffPassesSimulatedsCheck() {
        // The chemixer recipe reports the chemixer group and a chemixer toast icon, built as a new
        // stack on each call.
        BasicChemixerRecipe recipe = new BasicChemixerRecipe();
        assertEquals("chemixer", recipe.getGroup());
        assertSame(EMBlocks.CHEMIXER.asItem(), recipe.getToastSymbol().getItem());
        assertNotSame(recipe.getToastSymbol(), recipe.getToastSymbol());

        // An item registered under the gravitation physics staff id passes the check alone, and
        // also as the second stack beside kevlar fiber. The packet's own staff still passes, while
        // a plate in both stacks fails.
        Item staff = BuiltInRegistries.ITEM.register(ResourceLocation.parse("gravitation:physics_staff"), new Item(new Item.Properties()));
        assertTrue(PhysicsStaffActionPacket.validateWorthyness(new ItemStack(staff), ItemStack.EMPTY));
        assertTrue(PhysicsStaffActionPacket.validateWorthyness(new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse("goldentweaks:kevlar_fiber"))),
                new ItemStack(staff)));
        assertTrue(PhysicsStaffActionPacket.validateWorthyness(new ItemStack(PhysicsStaffActionPacket.PHYSICS_STAFF.value()), ItemStack.EMPTY));
        Item plate = BuiltInRegistries.ITEM.get(ResourceLocation.parse("goldentweaks:ldpe_plate"));
        assertFalse(PhysicsStaffActionPacket.validateWorthyness(new ItemStack(plate), new ItemStack(plate)));
    }
}
