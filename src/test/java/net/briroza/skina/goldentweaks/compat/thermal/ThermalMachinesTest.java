/*
 * Runs Thermal machine block entities with goldentweaks augments fitted and checks which recipe
 * each starts and how its energy and outputs are scaled. Each test first calls load, which puts
 * its recipes into a fresh RecipeManager and refreshes the four Thermal recipe managers from it.
 * run then gives a machine a level, fits augments slot by slot, fills its first input, ticks once
 * and returns the current recipe. The fluids and the refinery helper are also used by
 * ThermalJeiTest, so its pages can be compared with the numbers here. The later tests cover
 * augment data, tooltips and the creative tab.
 */
package net.briroza.skina.goldentweaks.compat.thermal;

import static net.briroza.skina.goldentweaks.compat.thermal.GTThermalFantasyItems.AIR_DISTILLATION_AUGMENT;
import static net.briroza.skina.goldentweaks.compat.thermal.GTThermalFantasyItems.LAVA_PRODUCTION_AUGMENT;
import static net.briroza.skina.goldentweaks.compat.thermal.GTThermalFantasyItems.OIL_DISTILLATION_AUGMENT;
import static net.briroza.skina.goldentweaks.compat.thermal.GTThermalFantasyItems.RARE_METAL_CRYSTALLIZATION_AUGMENT;
import static net.briroza.skina.goldentweaks.compat.thermal.GTThermalFantasyItems.SPECIALIZATION_UPGRADE_BASE;
import static net.briroza.skina.goldentweaks.compat.thermal.GTThermalFantasyItems.TRAY_DISTILLATION_EXTRACTION_AUGMENT;
import static net.briroza.skina.goldentweaks.compat.thermal.ThermalAdditionalItems.UPGRADE_AUGMENT_4;
import static net.briroza.skina.goldentweaks.compat.thermal.ThermalAdditionalItems.UPGRADE_AUGMENT_5;
import static net.briroza.skina.goldentweaks.compat.thermal.ThermalAdditionalItems.UPGRADE_AUGMENT_6;
import static net.briroza.skina.goldentweaks.compat.thermal.ThermalCrystallarieumAugment.CRYSTALLARIEUM_GROWING_AUGMENT;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import cofh.core.util.helpers.AugmentDataHelper;
import cofh.lib.common.fluid.FluidIngredient;
import cofh.thermal.core.client.event.TCoreClientEvents;
import cofh.thermal.core.util.managers.machine.ChillerRecipeManager;
import cofh.thermal.core.util.managers.machine.CrucibleRecipeManager;
import cofh.thermal.core.util.managers.machine.CrystallizerRecipeManager;
import cofh.thermal.core.util.managers.machine.RefineryRecipeManager;
import cofh.thermal.core.util.recipes.machine.ChillerRecipe;
import cofh.thermal.core.util.recipes.machine.CrucibleRecipe;
import cofh.thermal.core.util.recipes.machine.RefineryRecipe;
import cofh.thermal.expansion.common.block.entity.machine.MachineChillerBlockEntity;
import cofh.thermal.expansion.common.block.entity.machine.MachineCrucibleBlockEntity;
import cofh.thermal.expansion.common.block.entity.machine.MachineCrystallizerBlockEntity;
import cofh.thermal.expansion.common.block.entity.machine.MachineRefineryBlockEntity;
import cofh.thermal.lib.common.block.entity.MachineBlockEntity;
import cofh.thermal.lib.util.recipes.internal.IMachineRecipe;

import de.dafuqs.spectrum.recipe.crystallarieum.CrystallarieumAdditive;
import de.dafuqs.spectrum.recipe.crystallarieum.CrystallarieumRecipe;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.fml.loading.StandInLauncher;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;
import net.neoforged.neoforge.fluids.FluidStack;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The Thermal augments on the stand-in machines: specializations, parallel rounds, the Spectrum crystallizer, tooltips, tab. */
class ThermalMachinesTest {
    /**
     * The namespaces and paths matter: the refinery specializations each take one of these fluids,
     * as the tests below show by which runs start.
     */
    static final Fluid CONCENTRATED = fluid("goldentweaks", "concentrated_test_metal");
    static final Fluid CRUDE = fluid("thermal", "crude_oil");
    static final Fluid AIR = fluid("mio_icif", "air");
    /**
     * Every refinery and chiller recipe here yields this item, so output counts can be read
     * without telling recipes apart.
     */
    static final Item OUT = new Item(new Item.Properties());
    /**
     * The crucible's input, registered nowhere, so only the recipes made here match it.
     */
    static final Item COBBLE = new Item(new Item.Properties());

    @BeforeAll
    static void start() throws Exception {
        // Runs before any test in the class, and ThermalJeiTest's static imports also read the
        // fields above.
        StandInLauncher.launch();
    }

    static Fluid fluid(String namespace, String path) {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath(namespace, path);
        // Looks the id up first and registers only when it is absent, so both test classes can ask
        // for the same fluid without registering it twice.
        return BuiltInRegistries.FLUID.getOptional(id).orElseGet(() -> BuiltInRegistries.FLUID.register(id, new Fluid()));
    }

    /** Loads the recipes as the game does on a reload: the recipe manager, then Thermal's managers. */
    static RecipeManager load(Recipe<?>... recipes) {
        List<RecipeHolder<?>> holders = new ArrayList<>();
        for (Recipe<?> recipe : recipes) {
            // As in ThermalJeiTest, ids run test:r0, test:r1 and so on in argument order.
            holders.add(new RecipeHolder<>(ResourceLocation.fromNamespaceAndPath("test", "r" + holders.size()), recipe));
        }
        // A new manager for every call, so no recipe from an earlier test is left in it.
        RecipeManager manager = new RecipeManager();
        manager.replaceRecipes(holders);
        // Thermal's managers read from the filled manager, so they must be refreshed after
        // replaceRecipes; a machine only finds recipes through them.
        RefineryRecipeManager.instance().refresh(manager, null, null);
        ChillerRecipeManager.instance().refresh(manager, null, null);
        CrucibleRecipeManager.instance().refresh(manager, null, null);
        CrystallizerRecipeManager.instance().refresh(manager, null, null);
        return manager;
    }

    static RefineryRecipe refinery(Fluid in, int energy) {
        // The base values that the scale checks start from: 100 mB of the given fluid in, one OUT
        // at chance 1.0 and 50 mB of water out, with the energy passed in.
        return new RefineryRecipe(energy, 0, List.of(), List.of(FluidIngredient.of(new FluidStack(in, 100))), List.of(new ItemStack(OUT)),
                List.of(1.0F), List.of(new FluidStack(Fluids.WATER, 50)));
    }

    /** Fits the augments, fills the first tank (fluid) or slot (item), ticks once and returns the recipe it runs. */
    static IMachineRecipe run(MachineBlockEntity machine, Object input, Item... augments) {
        // The machine needs a level before it can tick.
        machine.setLevel(new ServerLevel());
        for (int i = 0; i < augments.length; i++) {
            // Augment i goes into slot i, so the order of the arguments is the order of fitting.
            machine.setAugment(i, new ItemStack(augments[i]));
        }
        if (input instanceof Fluid fluid) {
            // A fluid input fills the first tank with 1000 mB; anything else is cast to Item and
            // fills the first slot with a stack of 64.
            machine.inputTanks().get(0).setFluidStack(new FluidStack(fluid, 1000));
        } else {
            machine.inputSlots().get(0).setItemStack(new ItemStack((Item) input, 64));
        }
        machine.tickServer();
        // Null when the tick started no recipe, which the assertNull checks rely on.
        return machine.getCurRecipe();
    }

    static void assertScaled(MachineBlockEntity machine, IMachineRecipe recipe, int energy, int items, int fluid) {
        // These getters take the machine, so the numbers are scaled by the augments fitted to it.
        assertEquals(energy, recipe.getEnergy(machine));
        assertEquals(items, recipe.getOutputItems(machine).isEmpty() ? 0 : recipe.getOutputItems(machine).get(0).getCount());
        assertEquals(fluid, recipe.getOutputFluids(machine).isEmpty() ? 0 : recipe.getOutputFluids(machine).get(0).getAmount());
    }

    @Test
    void refineryAugmentsRunOnlyTheirRecipesScaled() {
        // Ids r0 concentrated, r1 crude oil, r2 air; each run below uses a fresh machine so no
        // augment or recipe carries over.
        load(refinery(CONCENTRATED, 4000), refinery(CRUDE, 4000), refinery(AIR, 2000));
        MachineRefineryBlockEntity machine = new MachineRefineryBlockEntity(BlockPos.ZERO);
        // Tray distillation on the concentrated fluid: energy 4000 drops to 1000, while outputs 1
        // item and 50 mB double to 2 and 100.
        assertScaled(machine, run(machine, CONCENTRATED, TRAY_DISTILLATION_EXTRACTION_AUGMENT.get()), 1000, 2, 100);
        machine = new MachineRefineryBlockEntity(BlockPos.ZERO);
        // Oil distillation on crude: energy 4000 doubles to 8000, and outputs 1 and 50 become 4
        // and 200.
        assertScaled(machine, run(machine, CRUDE, OIL_DISTILLATION_AUGMENT.get()), 8000, 4, 200);
        machine = new MachineRefineryBlockEntity(BlockPos.ZERO);
        // Air distillation on the 2000-energy air recipe leaves energy and outputs at their base
        // values.
        assertScaled(machine, run(machine, AIR, AIR_DISTILLATION_AUGMENT.get()), 2000, 1, 50);
        machine = new MachineRefineryBlockEntity(BlockPos.ZERO);
        // With no augment the crude recipe runs at its base 4000, 1 and 50.
        assertScaled(machine, run(machine, CRUDE), 4000, 1, 50);

        // Tray distillation fitted and crude oil in the tank: nothing starts.
        assertNull(run(new MachineRefineryBlockEntity(BlockPos.ZERO), CRUDE, TRAY_DISTILLATION_EXTRACTION_AUGMENT.get()), "other recipes idle");
        // Oil distillation sits in slot 0 and tray distillation in slot 1; with the concentrated
        // fluid in, nothing starts, so the slot-0 augment alone sets what may run.
        assertNull(run(new MachineRefineryBlockEntity(BlockPos.ZERO), CONCENTRATED, OIL_DISTILLATION_AUGMENT.get(),
                TRAY_DISTILLATION_EXTRACTION_AUGMENT.get()), "the first specialization fitted decides");
    }

    @Test
    void chillerAndCrucibleAugmentsRunTheirJeiRecipesScaled() {
        // A second unregistered input, so one crucible recipe outside the lava specialization can
        // be given.
        Item dirt = new Item(new Item.Properties());
        load(new ChillerRecipe(4000, 0, List.of(), List.of(FluidIngredient.of(new FluidStack(CONCENTRATED, 100))), List.of(new ItemStack(OUT)),
                        List.of(1.0F), List.of()),
                new ChillerRecipe(4000, 0, List.of(), List.of(FluidIngredient.of(new FluidStack(Fluids.WATER, 100))), List.of(new ItemStack(OUT)),
                        List.of(1.0F), List.of()),
                new CrucibleRecipe(5000, 0, List.of(Ingredient.of(new ItemStack(COBBLE))), List.of(), List.of(), List.of(),
                        List.of(new FluidStack(Fluids.LAVA, 1000))),
                new CrucibleRecipe(5000, 0, List.of(Ingredient.of(new ItemStack(dirt))), List.of(), List.of(), List.of(),
                        List.of(new FluidStack(Fluids.WATER, 1000))));
        Item rareMetal = RARE_METAL_CRYSTALLIZATION_AUGMENT.get();
        MachineBlockEntity machine = new MachineChillerBlockEntity(BlockPos.ZERO);
        // Rare metal crystallization on the concentrated fluid: chiller energy 4000 falls to 1000
        // and the single item doubles to 2.
        assertScaled(machine, run(machine, CONCENTRATED, rareMetal), 1000, 2, 0);
        // The same augment refuses the water recipe.
        assertNull(run(new MachineChillerBlockEntity(BlockPos.ZERO), Fluids.WATER, rareMetal));
        machine = new MachineChillerBlockEntity(BlockPos.ZERO);
        // Without the augment the water recipe runs at its base values.
        assertScaled(machine, run(machine, Fluids.WATER), 4000, 1, 0);

        machine = new MachineCrucibleBlockEntity(BlockPos.ZERO);
        // Lava production: energy 5000 falls to 500 and 1000 mB of lava doubles to 2000.
        assertScaled(machine, run(machine, COBBLE, LAVA_PRODUCTION_AUGMENT.get()), 500, 0, 2000);
        // The dirt recipe, which yields water, does not start under the lava augment.
        assertNull(run(new MachineCrucibleBlockEntity(BlockPos.ZERO), dirt, LAVA_PRODUCTION_AUGMENT.get()));
    }

    @Test
    void upgradeAugmentSixRunsParallelRoundsInOneTick() {
        // The BaseMod values stored in the augment data of the three upgrade items.
        assertEquals(List.of(16.0F, 64.0F, 256.0F), List.of(UPGRADE_AUGMENT_4, UPGRADE_AUGMENT_5, UPGRADE_AUGMENT_6).stream()
                .map(item -> AugmentDataHelper.getAugmentData(new ItemStack(item.get())).getFloat("BaseMod")).toList());
        load(new CrucibleRecipe(200, 0, List.of(Ingredient.of(new ItemStack(COBBLE))), List.of(), List.of(), List.of(),
                List.of(new FluidStack(Fluids.LAVA, 100))));

        MachineCrucibleBlockEntity plain = new MachineCrucibleBlockEntity(BlockPos.ZERO);
        run(plain, COBBLE);
        // On the first tick the plain machine spends 20 energy toward the 200 cost, so the stack
        // of 64 is untouched.
        assertEquals(64, plain.inputSlots().get(0).getItemStack().getCount(), "20 per tick does not finish a 200 recipe at once");

        MachineCrucibleBlockEntity upgraded = new MachineCrucibleBlockEntity(BlockPos.ZERO);
        run(upgraded, COBBLE, UPGRADE_AUGMENT_6.get());
        // 20 × 256 = 5120 per tick against a cost of 200: the start tick finishes 24 rounds, each later one 25.
        assertEquals(40, upgraded.inputSlots().get(0).getItemStack().getCount());
        // 24 rounds at 100 mB of lava each make 2400.
        assertEquals(2400, upgraded.outputTanks().get(0).getFluidStack().getAmount());
        upgraded.tickServer();
        // The next tick completes 25 rounds, since 25 × 200 = 5000 fits in 5120: 40 − 25 = 15.
        assertEquals(15, upgraded.inputSlots().get(0).getItemStack().getCount());
    }

    @Test
    void crystallarieumAugmentGrowsSpectrumSeedsFasterWithAnAdditive() {
        Item seed = new Item(new Item.Properties());
        Item additive = new Item(new Item.Properties());
        Fluid crystal = fluid("spectrum", "liquid_crystal");
        // One recipe: the seed grows in the liquid-crystal fluid through dirt and glass, with one
        // additive and a result of two OUT.
        load(new CrystallarieumRecipe(Ingredient.of(new ItemStack(seed)), net.neoforged.neoforge.fluids.crafting.FluidIngredient.of(crystal),
                List.of(Blocks.DIRT.defaultBlockState(), Blocks.GLASS.defaultBlockState()), 1, true,
                List.of(new CrystallarieumAdditive(Ingredient.of(new ItemStack(additive)), 2.0F, 1.0F)), new ItemStack(OUT, 2)));
        CrystallizerRecipeManager manager = CrystallizerRecipeManager.instance();
        // The crystallizer manager accepts the Spectrum seed and fluid after load refreshed it.
        assertTrue(manager.validItem(new ItemStack(seed)) && manager.validFluid(new FluidStack(crystal, 1)));
        // The additive is not accepted as a main input.
        assertFalse(manager.validItem(new ItemStack(additive)));

        // With the seed absent and no augment fitted, the run returns null.
        assertNull(run(new MachineCrystallizerBlockEntity(BlockPos.ZERO), crystal), "without the augment nothing grows");
        MachineCrystallizerBlockEntity machine = new MachineCrystallizerBlockEntity(BlockPos.ZERO);
        // The additive goes into the second slot and the fluid into the tank before run fills slot
        // 0 with 64 seeds.
        machine.inputSlots().get(1).setItemStack(new ItemStack(additive, 2));
        machine.inputTanks().get(0).setFluidStack(new FluidStack(crystal, 1000));
        // run ticks once here, which is tick 1 of the count in the comment below.
        IMachineRecipe recipe = run(machine, seed, CRYSTALLARIEUM_GROWING_AUGMENT.get());
        assertInstanceOf(SpectrumCrystallizerRecipe.class, recipe);
        // The recipe's energy is pinned at 800.
        assertEquals(2 * 1 * 20 * 20, recipe.getEnergy(machine));
        // 800 at twice the 20 per tick: done on the 21st tick, when the additive is used once.
        for (int tick = 2; tick <= 21; tick++) {
            machine.tickServer();
        }
        // The result stack of two OUT lands in the first output slot.
        assertEquals(2, machine.outputSlots().get(0).getItemStack().getCount());
        // One seed of the 64 is used.
        assertEquals(63, machine.inputSlots().get(0).getItemStack().getCount());
        // The additive stack of 2 drops to 1.
        assertEquals(1, machine.inputSlots().get(1).getItemStack().getCount());
        // The tank still holds its 1000 mB after the recipe completes.
        assertEquals(1000, machine.inputTanks().get(0).getFluidStack().getAmount());
    }

    @Test
    void specializationTooltipsComeFromLangAndThermalAddsNoAugmentLinesForThem() {
        List<Component> lines = new ArrayList<>();
        // The augment's own hover text is read directly, not through Thermal's tooltip event.
        OIL_DISTILLATION_AUGMENT.get().appendHoverText(new ItemStack(OIL_DISTILLATION_AUGMENT.get()), Item.TooltipContext.EMPTY, lines,
                TooltipFlag.NORMAL);
        String prefix = "info.thermal.augment.oil_distillation.";
        // Five lines in this order, all under the oil_distillation key prefix.
        assertEquals(List.of(prefix + "0", prefix + "a.0", prefix + "b.0", prefix + "c.0", prefix + "c.1"),
                lines.stream().map(line -> ((MutableComponent) line).getKey()).toList());
        // Each line's colour, in the same order as the keys above.
        assertEquals(List.of(ChatFormatting.GOLD, ChatFormatting.GREEN, ChatFormatting.YELLOW, ChatFormatting.RED, ChatFormatting.RED),
                lines.stream().map(line -> line.getStyle().getColor()).toList());

        // These two augments get no lines from Thermal's tooltip handler.
        assertEquals(List.of(), thermalTooltip(CRYSTALLARIEUM_GROWING_AUGMENT.get()));
        assertEquals(List.of(), thermalTooltip(RARE_METAL_CRYSTALLIZATION_AUGMENT.get()));
        List<Component> upgrade = thermalTooltip(UPGRADE_AUGMENT_6.get());
        assertEquals("info.thermal.augment.mod.BaseMod", ((MutableComponent) upgrade.get(1)).getKey());
        assertEquals(256.0F, ((MutableComponent) upgrade.get(1)).getArgs()[0]);
    }

    static List<Component> thermalTooltip(Item item) {
        List<Component> lines = new ArrayList<>();
        // The player is null; the handler appends into the list passed in, which is returned.
        TCoreClientEvents.handleItemTooltipEvent(new ItemTooltipEvent(new ItemStack(item), null, lines, TooltipFlag.NORMAL, Item.TooltipContext.EMPTY));
        return lines;
    }

    @Test
    void thermalFantasyTabListsTheAugmentsWithTheCrystallarieumIcon() {
        CreativeModeTab tab = GTThermalFantasyCreativeTab.THERMAL_FANTASY_TAB.get();
        ResourceKey<CreativeModeTab> key = ResourceKey.create(Registries.CREATIVE_MODE_TAB, GTThermalFantasyCreativeTab.THERMAL_FANTASY_TAB.getId());
        // The tab's recorded contents in this exact order: three upgrades, the crystallarieum
        // augment, the five specializations, then the specialization base.
        assertEquals(List.of(UPGRADE_AUGMENT_4.get(), UPGRADE_AUGMENT_5.get(), UPGRADE_AUGMENT_6.get(), CRYSTALLARIEUM_GROWING_AUGMENT.get(),
                        TRAY_DISTILLATION_EXTRACTION_AUGMENT.get(), OIL_DISTILLATION_AUGMENT.get(), AIR_DISTILLATION_AUGMENT.get(),
                        RARE_METAL_CRYSTALLIZATION_AUGMENT.get(), LAVA_PRODUCTION_AUGMENT.get(), SPECIALIZATION_UPGRADE_BASE.get()),
                StandInLauncher.TAB_CONTENTS.get(key).stream().map(ItemStack::getItem).toList());
        assertSame(CRYSTALLARIEUM_GROWING_AUGMENT.get(), tab.getIconItem().getItem());
        assertEquals("Thermal Fantasy", tab.getDisplayName().getString());
    }
}
