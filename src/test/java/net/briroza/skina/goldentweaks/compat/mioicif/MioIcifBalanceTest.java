/*
 * Checks the mio_icif balance changes, one test per machine family. These cover blast furnace heat
 * and recipe time, diesel fuel and packets, oil rigs, fusion scaling, reactor and steam machine
 * sizes, and steam tunnel port tiers. They also cover tesla coil targeting, the UU pricing solver
 * and nuke fuel. Each test builds a block entity at POS with a plain block state, drives it
 * through its methods and reads the numbers back. Config-dependent cases run their code inside
 * TestConfig.with, which sets the given value while that code runs.
 */
package net.briroza.skina.goldentweaks.compat.mioicif;

import static net.briroza.skina.goldentweaks.TestConfig.with;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import com.miophas.singularity_iteration.common.block.generator.mio_icif_Block_Nuclear_Reactor_Generator;
import com.miophas.singularity_iteration.common.block.mio_icif_entity_block;
import com.miophas.singularity_iteration.common.blockentity.fusion.FusionControllerBlockEntity;
import com.miophas.singularity_iteration.common.blockentity.fusion.FusionPowerPortBlockEntity;
import com.miophas.singularity_iteration.common.blockentity.generator.SteamTunnelBlockEntity;
import com.miophas.singularity_iteration.common.blockentity.generator.SteamTunnelPowerPortBlockEntity;
import com.miophas.singularity_iteration.common.blockentity.generator.mio_icif_diesel_generator;
import com.miophas.singularity_iteration.common.blockentity.generator.mio_icif_nuclear_reactor_generator;
import com.miophas.singularity_iteration.common.blockentity.oilrig.mio_icif_dimension_oil_rig_core_entity;
import com.miophas.singularity_iteration.common.blockentity.oilrig.mio_icif_oil_rig_core_entity;
import com.miophas.singularity_iteration.common.blockentity.producer.mio_icif_blast_furnace;
import com.miophas.singularity_iteration.common.blockentity.producer.mio_icif_blast_furnace_advanced;
import com.miophas.singularity_iteration.common.blockentity.producer.mio_icif_tesla;
import com.miophas.singularity_iteration.common.blockentity.reactor.mio_icif_reactor_nuke;
import com.miophas.singularity_iteration.common.blockentity.reactor.mio_icif_steam_reactor;
import com.miophas.singularity_iteration.common.fusion.FusionBlanket;
import com.miophas.singularity_iteration.common.integration.jade.EUEnergyStorageProvider;
import com.miophas.singularity_iteration.common.item.resource.mio_icif_nuclear_material;
import com.miophas.singularity_iteration.common.processing.UuPricingLifecycle;
import com.miophas.singularity_iteration.common.recipe.blast_furnace.mio_icif_BlastFurnaceRecipe;
import com.miophas.singularity_iteration.core.api.energy.EnergyNodeRegistry;
import com.miophas.singularity_iteration.core.api.energy.storage.CableTier;

import net.briroza.skina.goldentweaks.config.GoldenTweaksCommonConfig;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.fml.loading.StandInLauncher;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler.FluidAction;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The mio_icif balance mixins, each seen on its stand-in machine. */
class MioIcifBalanceTest {
    /**
     * Every machine is built at this position with a state from an unregistered plain block.
     */
    static final BlockPos POS = new BlockPos(0, 64, 0);
    static final BlockState STATE = new Block(Block.Properties.of()).defaultBlockState();

    @BeforeAll
    static void start() throws Exception {
        StandInLauncher.launch();
    }

    @Test
    void blastFurnacesAreHotAt5000AndFinishTheLongRecipesSooner() {
        mio_icif_blast_furnace furnace = new mio_icif_blast_furnace(POS, STATE, null);
        // Heat is stored up to 5100, so 6000 is cut to 5100. The furnace counts as hot and reports
        // capacity 5000, and both menu heat values are capped at 5000.
        assertEquals(5100, furnace.getHeatCapacityLimit());
        furnace.receiveHeat(6000);
        assertEquals(5100, furnace.getHeatStored());
        assertTrue(furnace.isHot());
        assertEquals(5000, furnace.getHeatCapacity());
        assertEquals(5000, furnace.menuData.get(4).get(0), "the menu caps the heat");
        assertEquals(5000, furnace.menuData.get(4).get(1));
        // A recipe of 6000 is finished within 400 process calls.
        RecipeHolder<mio_icif_BlastFurnaceRecipe> steel = new RecipeHolder<>(ResourceLocation.parse("mio_icif:steel"), new mio_icif_BlastFurnaceRecipe(6000));
        for (int tick = 0; tick < 400; tick++) {
            furnace.process(steel);
        }
        assertEquals(1, furnace.getCrafted());

        // Loading 40000 heat clamps it to 5100. The saved progress of 500 lies past the shortened
        // end, so the next process call restarts at 1.
        CompoundTag saved = new CompoundTag();
        saved.putLong("heat", 40000);
        saved.putInt("progress", 500);
        furnace.loadWithComponents(saved, null);
        assertEquals(5100, furnace.getHeatStored(), "old saves are clamped");
        furnace.process(steel);
        assertEquals(1, furnace.getProgress(), "progress past the new end starts over");

        // The advanced furnace clamps stored heat at 5000, not 5100, though its storage still
        // reports 5100.
        mio_icif_blast_furnace_advanced advanced = new mio_icif_blast_furnace_advanced(POS, STATE, null);
        advanced.heatup(99999);
        assertEquals(5000, advanced.getHeatStored());
        assertTrue(advanced.isHot());
        assertEquals(5000, advanced.getHeatCapacity());
        assertEquals(5100, advanced.getHeatStorage());
    }

    @Test
    void dieselGeneratorBurns1200PerUnitAndSends2048() {
        // Output rate and cap are both 2048. With 10 units in the tank, one fuel tick credits
        // 1200, and a saved credit of 5000 is cut to 1200 on load.
        mio_icif_diesel_generator diesel = new mio_icif_diesel_generator(POS, STATE, null);
        assertEquals(2048, diesel.getOutputRate());
        assertEquals(2048, diesel.getOutputCap());
        diesel.getFuelTank().fill(new FluidStack(new Fluid(), 10), FluidAction.EXECUTE);
        assertEquals(1200, diesel.scexTickFuel());
        CompoundTag saved = new CompoundTag();
        saved.putLong("fuel_credit", 5000);
        diesel.scexReadFuelCredit(saved);
        assertEquals(1200, diesel.getFuelCredit());
        // The packet override applies only to the diesel generator id; any other generator id
        // keeps the 512 passed in.
        assertEquals(2048, EnergyNodeRegistry.generatorPacket(ResourceLocation.parse("mio_icif:generator/block_diesel_generator"), 512));
        assertEquals(512, EnergyNodeRegistry.generatorPacket(ResourceLocation.parse("mio_icif:generator/other"), 512));
    }

    @Test
    void infiniteOilRigsAlwaysDrillAndYieldMore() {
        Level level = new Level(false);
        mio_icif_oil_rig_core_entity rig = new mio_icif_oil_rig_core_entity(POS, STATE, null);
        rig.setLevel(level);
        // In infinite mode, a saved finished flag is ignored and the rig still drills. It yields
        // 1000 per operation with the drill two below POS, and 10000 for the dimension rig.
        CompoundTag finished = new CompoundTag();
        finished.putBoolean("finished", true);
        rig.loadWithComponents(finished, null);
        assertFalse(rig.isRigFinish());
        assertEquals(1000, rig.tryOperate());
        assertEquals(POS.below(2), rig.getDrillCoord());
        mio_icif_dimension_oil_rig_core_entity dimensionRig = new mio_icif_dimension_oil_rig_core_entity(POS, STATE, null);
        dimensionRig.setLevel(level);
        assertEquals(10000, dimensionRig.tryOperate());

        // With infinite mode off, the yield drops to 100 and the drill moves on to three below
        // POS.
        with(GoldenTweaksCommonConfig.MIO_ICIF_OIL_RIG_INFINITE, false, () -> {
            assertEquals(100, rig.tryOperate());
            assertEquals(POS.below(3), rig.getDrillCoord());
        });
    }

    @Test
    void fusionMultiplierScalesOutputLimitsAndPortTier() {
        // Blanket output is 70 for these inputs and 280, four times that, under multiplier 4. A
        // rate of one trillion needs tier 5 normally and 16 under the multiplier, while a rate of
        // 1 stays at 5.
        assertEquals(70, FusionBlanket.output(200, 1.0, 0.0));
        assertEquals(5, FusionPowerPortBlockEntity.tierFor(1_000_000_000_000L));
        with(GoldenTweaksCommonConfig.MIO_ICIF_FUSION_MULTIPLIER, 4, () -> {
            assertEquals(280, FusionBlanket.output(200, 1.0, 0.0));
            // Buffer limit and port capacity are both 4 × Integer.MAX_VALUE, computed as long here
            // so the product does not overflow int.
            assertEquals(4L * Integer.MAX_VALUE, new FusionControllerBlockEntity(POS, STATE, null).bufferLimit());
            assertEquals(4L * Integer.MAX_VALUE, new FusionPowerPortBlockEntity(POS, STATE, null).getCapacity());
            assertEquals(16, FusionPowerPortBlockEntity.tierFor(1_000_000_000_000L));
            assertEquals(5, FusionPowerPortBlockEntity.tierFor(1));
        });
    }

    @Test
    void adjustedNuclearReactorScalesItsOutputAndHidesTheTier() {
        // The adjustment on plus multiplier 4 gives capacity 4,000,000, four times the plain
        // 1,000,000. It also gives a packet of 32768 and a menu value equal to the capacity.
        with(GoldenTweaksCommonConfig.MIO_ICIF_ADJUST_REACTOR_OUTPUT, true, () -> with(GoldenTweaksCommonConfig.MIO_ICIF_REACTOR_MULTIPLIER, 4, () -> {
            mio_icif_nuclear_reactor_generator reactor = new mio_icif_nuclear_reactor_generator(POS, STATE, null);
            assertEquals(4_000_000, reactor.getCapacity());
            assertEquals(32768, reactor.getPacket());
            assertEquals(4_000_000, reactor.data.get(1));
            // Operating at 100 stores 400, four times the input, leaving 4,000,000 − 400 =
            // 3,999,600 potential.
            reactor.operate(100);
            assertEquals(400, reactor.getEnergy());
            assertEquals(3_999_600, reactor.potentialEnergy());
            List<Component> tooltip = new ArrayList<>();
            // The reactor block adds no voltage tier line to the shared tooltip list, while the
            // general entity block still adds one.
            new mio_icif_Block_Nuclear_Reactor_Generator(Block.Properties.of()).addVoltageTierTooltip(ItemStack.EMPTY, tooltip);
            assertTrue(tooltip.isEmpty());
            new mio_icif_entity_block(Block.Properties.of()).addVoltageTierTooltip(ItemStack.EMPTY, tooltip);
            assertEquals(1, tooltip.size(), "other machines keep their tier line");
        }));
        // Built outside both `with` blocks, this reactor has the unscaled capacity.
        mio_icif_nuclear_reactor_generator plain = new mio_icif_nuclear_reactor_generator(POS, STATE, null);
        assertEquals(1_000_000, plain.getCapacity(), "the multiplier needs the adjustment on");
    }

    @Test
    void steamReactorAndTunnelScaleTheirTanksAndRates() {
        with(GoldenTweaksCommonConfig.MIO_ICIF_STEAM_REACTOR_MULTIPLIER, 2, () -> {
            // Under multiplier 2, water input holds 32000 and steam output 256000. 100000 steam
            // leaves 256000 − 100000 = 156000 room, and one tick pushes 16000 out.
            mio_icif_steam_reactor reactor = new mio_icif_steam_reactor(POS, STATE, null);
            assertEquals(32000, reactor.inputFluidCapacity());
            assertEquals(32000, reactor.getWaterTank().getTankCapacity(0));
            assertEquals(256000, reactor.outputFluidCapacity());
            reactor.getSteamTank().fill(new FluidStack(new Fluid(), 100000), FluidAction.EXECUTE);
            assertEquals(156000, reactor.steamRoom());
            reactor.tick();
            assertEquals(16000, reactor.getLastPushed());
        });
        with(GoldenTweaksCommonConfig.MIO_ICIF_STEAM_TUNNEL_MULTIPLIER, 4, () -> {
            // Under multiplier 4, the steam tank holds 64000 and the second tank 8000, with step
            // EU 2048 after validate. Twenty ticks at 2048 would reach 40960, so stored energy
            // stops at the 40000 MAX_ENERGY.
            SteamTunnelBlockEntity tunnel = new SteamTunnelBlockEntity(POS, STATE, null);
            assertEquals(2048, SteamTunnelBlockEntity.MAX_STEP_EU);
            assertEquals(40000, SteamTunnelBlockEntity.MAX_ENERGY);
            assertEquals(64000, tunnel.getSteamTank().getTankCapacity(0));
            assertEquals(64000, tunnel.getTankCapacity(0));
            assertEquals(8000, tunnel.getTankCapacity(1));
            tunnel.validate();
            assertEquals(2048, tunnel.getStepEu());
            for (int tick = 0; tick < 20; tick++) {
                tunnel.tick();
            }
            assertEquals(40000, tunnel.getEnergy());
        });
    }

    @Test
    void fastSteamTunnelPortSendsAtTheTierItsRateNeeds() {
        ResourceLocation portId = ResourceLocation.parse("mio_icif:generator/block_steam_tunnel_power_port");
        // The port block is registered under the steam tunnel port id because the tier and packet
        // rules key on it. The second port on the plain STATE shows this by keeping the HV passed
        // in.
        Block portBlock = BuiltInRegistries.BLOCK.register(portId, new Block(Block.Properties.of()));
        SteamTunnelPowerPortBlockEntity port = new SteamTunnelPowerPortBlockEntity(POS, portBlock.defaultBlockState(), null);
        // A rate of 1000 needs source tier 3 and 100000 needs tier 4, which the provider reports
        // as EV.
        port.setRate(1000);
        assertEquals(3, port.getSourceTier());
        port.setRate(100000);
        assertEquals(4, port.getSourceTier());
        assertEquals(CableTier.EV, EUEnergyStorageProvider.currentTier(port, CableTier.HV));
        assertEquals(CableTier.HV, EUEnergyStorageProvider.currentTier(new SteamTunnelPowerPortBlockEntity(POS, STATE, null), CableTier.HV));
        // The packet for this port id is 8192 rather than the 512 passed in.
        assertEquals(8192, EnergyNodeRegistry.generatorPacket(portId, 512));
    }

    /**
     * Implementing Enemy is what marks this entity as hostile for the coil's target check.
     */
    static final class Zombie extends LivingEntity implements Enemy {
        Zombie(Level level) {
            super(level);
        }
    }

    @Test
    void teslaCoilStrikesOnlyHostilesAndWearsTheirArmor() {
        Level level = new Level(false);
        mio_icif_tesla coil = new mio_icif_tesla(POS, STATE, null);
        coil.setLevel(level);
        LivingEntity cow = new LivingEntity(level);
        Zombie zombie = new Zombie(level);
        // Both entities stand within two blocks of the coil at POS.
        cow.setPos(1, 64, 1);
        zombie.setPos(2, 64, 0);
        ItemStack chestplate = new ItemStack(new ArmorItem(new Item.Properties()));
        ItemStack pumpkin = new ItemStack(new Item(new Item.Properties()));
        zombie.setItemSlot(EquipmentSlot.CHEST, chestplate);
        zombie.setItemSlot(EquipmentSlot.HEAD, pumpkin);
        level.addFreshEntity(cow);
        level.addFreshEntity(zombie);

        // One strike leaves the cow at 20 and takes the zombie to 14. The chestplate wears by 4 to
        // 6, so a range is checked, and the pumpkin, not an armor item, takes no wear.
        coil.performAttack();
        assertEquals(20, cow.getHealth());
        assertEquals(14, zombie.getHealth());
        assertTrue(chestplate.getDamageValue() >= 4 && chestplate.getDamageValue() <= 6, "wear " + chestplate.getDamageValue());
        assertEquals(0, pumpkin.getDamageValue());

        // With hostile-only off, the next strike also hits the cow, taking it to 14.
        with(GoldenTweaksCommonConfig.MIO_ICIF_TESLA_COIL_HOSTILE_ONLY, false, coil::performAttack);
        assertEquals(14, cow.getHealth());
    }

    @Test
    void uuSolverReadsNoRecipesWhileDisabled() {
        RecipeManager recipes = new RecipeManager();
        // With one recipe loaded, a rebuild outside `with` records no solver inputs, and with the
        // disable setting false it records 2.
        recipes.replaceRecipes(List.of(new RecipeHolder<>(ResourceLocation.parse("mio_icif:a"), new mio_icif_BlastFurnaceRecipe(1))));
        UuPricingLifecycle.rebuild(recipes, null);
        assertEquals(0, UuPricingLifecycle.solverInputs());
        with(GoldenTweaksCommonConfig.MIO_ICIF_DISABLE_UU_SOLVER, false, () -> UuPricingLifecycle.rebuild(recipes, null));
        assertEquals(2, UuPricingLifecycle.solverInputs());
    }

    @Test
    void nukeTakesNuclearTaggedFuelAtTheConfiguredRadioactivity() {
        Item foreign = new Item(new Item.Properties());
        // Binding the NUCLEAR tag to an unrelated item lets fuel slot 8 accept it, while an
        // untagged item is refused.
        BuiltInRegistries.ITEM.bindTag(GTNukeFuel.NUCLEAR, List.of(foreign));
        mio_icif_reactor_nuke nuke = new mio_icif_reactor_nuke(POS, STATE, null);
        assertTrue(nuke.canPlaceItem(8, new ItemStack(foreign)));
        assertFalse(nuke.canPlaceItem(8, new ItemStack(new Item(new Item.Properties()))));
        // Five tagged items give 5.0, so 1.0 each, while two of mio_icif's own material rated 3.0
        // give 6.0.
        nuke.getItemHandler().setStackInSlot(8, new ItemStack(foreign, 5));
        assertEquals(5.0F, nuke.getTotalRadioactivity());
        nuke.getItemHandler().setStackInSlot(8, new ItemStack(new mio_icif_nuclear_material(new Item.Properties(), 3.0F), 2));
        assertEquals(6.0F, nuke.getTotalRadioactivity(), "mio_icif's own material keeps its value");
    }
}
