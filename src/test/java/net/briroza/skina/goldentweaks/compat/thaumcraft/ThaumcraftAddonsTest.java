/*
 * Checks compatibility fixes for several Thaumcraft addons, one behaviour per test, in a single
 * ServerLevel built once after StandInLauncher.launch(). Block tests place their block entities in
 * that shared level at different positions and query them through NeoForge item capabilities or
 * the GTInterfaceEssentia helpers. Item tests call the addon code directly on fresh stacks. The
 * two tests that change a GoldenTweaksCommonConfig value set it back in a finally block, so later
 * tests see the value the other assertions expect.
 */
package net.briroza.skina.goldentweaks.compat.thaumcraft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.Map;

import appeng.api.parts.IPart;
import appeng.blockentity.networking.CableBusBlockEntity;
import appeng.helpers.InterfaceLogic;
import appeng.helpers.InterfaceLogicHost;

import com.ilya3point999k.thaumicconcilium.common.entities.mobs.thaumaturge.ThaumaturgeModule;
import com.kentington.thaumichorizons.common.vat.LegacyInfusionIngredients;
import com.spitefulfox.forbiddenmagic.common.ForbiddenEvents;
import com.spitefulfox.forbiddenmagic.common.item.SubjugationCollarItem;

import net.briroza.skina.goldentweaks.compat.thaumicenergistics.GTInterfaceEssentia;
import net.briroza.skina.goldentweaks.config.GoldenTweaksCommonConfig;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.fml.loading.StandInLauncher;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.IItemHandlerModifiable;
import net.neoforged.neoforge.items.ItemStackHandler;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import tb.common.block.SweedCropBlock;
import tb.common.blockentity.AdvancedAlchemicalFurnaceBlockEntity;
import thaumcraft.api.aspects.Aspect;
import thaumcraft.common.items.TCFunctionalItems;
import thaumcraft.common.vis.TCVisHelper;
import thaumicenergistics.common.container.ContainerEssentiaCellWorkbench;
import thaumicenergistics.common.integration.appeng.IEssentiaInterfaceLogic;
import thaumicenergistics.common.items.ItemEssentiaCell;
import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.type.capability.ICurioItem;

/** Fixes for Thaumcraft's addons: Thaumic Bases, Energistics, Horizons and Concilium, and Forbidden Magic. */
class ThaumcraftAddonsTest {
    /**
     * Shared by every test, so each block test uses its own position to avoid clashing with the
     * others.
     */
    private static ServerLevel level;

    @BeforeAll
    static void start() throws Exception {
        StandInLauncher.launch();
        level = new ServerLevel(StandInLauncher.server, Level.OVERWORLD);
    }

    private static ItemStack stack(int count) {
        // Every call makes a new Item, so stacks from different calls never stack together, while
        // copies of one stack share its item.
        return new ItemStack(new Item(new Item.Properties()), count);
    }

    @Test
    void advancedFurnaceTakesFuelFirstOffersNothingOnTopAndOnlyBucketsBelow() {
        BlockPos pos = new BlockPos(1, 64, 1);
        AdvancedAlchemicalFurnaceBlockEntity furnace = new AdvancedAlchemicalFurnaceBlockEntity(pos, null);
        level.setBlockEntity(furnace);
        // Each face gets its own handler: the sides take items, the bottom gives items out and the
        // top exposes nothing.
        IItemHandler side = Capabilities.ItemHandler.BLOCK.getCapability(level, pos, null, furnace, Direction.NORTH);
        IItemHandler below = Capabilities.ItemHandler.BLOCK.getCapability(level, pos, null, furnace, Direction.DOWN);
        assertEquals(0, Capabilities.ItemHandler.BLOCK.getCapability(level, pos, null, furnace, Direction.UP).getSlots());

        ItemStack coal = stack(60);
        // Handler slot 0 maps to furnace slot 1, so all 60 go straight into the fuel slot.
        assertTrue(side.insertItem(0, coal, false).isEmpty());
        assertEquals(60, furnace.getItem(1).getCount(), "handler slot 0 is the fuel");
        // 60 + 10 is 70 but the stack caps at 64, so 4 go in and 6 come back.
        assertEquals(6, side.insertItem(0, coal.copyWithCount(10), false).getCount(), "merged up to 64");
        // One sync for each insert that changed the furnace.
        assertEquals(2, furnace.syncs);
        // A non-bucket item in the fuel slot stays put.
        assertTrue(below.extractItem(0, 1, false).isEmpty(), "no fuel out through the bottom");
        furnace.setItem(1, new ItemStack(Items.BUCKET));
        assertSame(Items.BUCKET, below.extractItem(0, 1, false).getItem());
        furnace.setItem(1, new ItemStack(Items.BUCKET, 4));
        // The request asks for 64 but only 4 are there, so it returns the 4 without failing.
        assertEquals(4, below.extractItem(0, 64, false).getCount(), "a bulk request takes what is there");

        GoldenTweaksCommonConfig.FURNACE_FUEL_FIRST.set(false);
        try {
            // With the option off, a new item goes into furnace slot 0, the input.
            side.insertItem(0, stack(1), false);
            assertFalse(furnace.getItem(0).isEmpty(), "input first when switched off");
        } finally {
            GoldenTweaksCommonConfig.FURNACE_FUEL_FIRST.set(true);
        }
    }

    @Test
    void sweedGrowsOnFarmlandAndRichSoilToo() {
        // A plain Block under the Farmer's Delight id is enough, so the soil check goes by
        // registry name and not by block class.
        Block richSoil = BuiltInRegistries.BLOCK.register(ResourceLocation.fromNamespaceAndPath("farmersdelight", "rich_soil_farmland"),
                new Block(Block.Properties.of()));
        assertTrue(SweedCropBlock.isSweedSoil(Blocks.FARMLAND.defaultBlockState()));
        assertTrue(SweedCropBlock.isSweedSoil(richSoil.defaultBlockState()));
        assertTrue(SweedCropBlock.isSweedSoil(SweedCropBlock.SOIL.defaultBlockState()));
        assertFalse(SweedCropBlock.isSweedSoil(Blocks.MELON.defaultBlockState()));
    }

    @Test
    void cellWorkbenchWithoutItsBlockShowsAndWritesTheFallbackCellsUpgrades() {
        ItemEssentiaCell cellItem = new ItemEssentiaCell(new Item.Properties());
        ItemStack cell = new ItemStack(cellItem);
        ItemStackHandler fallback = new ItemStackHandler(1);
        fallback.setStackInSlot(0, cell);
        // The block is null, so the container has to read the cell from the fallback handler's
        // slot 0.
        IItemHandler upgrades = new ContainerEssentiaCellWorkbench(3, null, fallback).upgradeSlots();
        assertEquals(4, upgrades.getSlots());
        ItemStack card = stack(1);
        ((IItemHandlerModifiable) upgrades).setStackInSlot(2, card);
        assertSame(card, cellItem.getUpgrades(cell).getStackInSlot(2));
    }

    /**
     * Fixed answers: take reports the whole stock whatever amount is asked for, and accept reports
     * -1. Any clamping the test sees therefore comes from GTInterfaceEssentia.
     */
    record EssentiaLogic(int stock) implements IEssentiaInterfaceLogic {
        @Override
        public boolean thE$essentiaActive() {
            return true;
        }

        @Override
        public Aspect thE$stockAspect() {
            return Aspect.FIRE;
        }

        @Override
        public int thE$stockAmount(Aspect aspect) {
            return stock;
        }

        @Override
        public int thE$takeFromStock(Aspect aspect, int amount) {
            return stock;
        }

        @Override
        public int thE$acceptEssentia(Aspect aspect, int amount) {
            return -1;
        }
    }

    @Test
    void essentiaOnAnInterfacePartIsReadAndClampedToTheRequest() {
        // Extends the AE2 interface logic and forwards every essentia call to an EssentiaLogic
        // with a stock of 15.
        class Logic extends InterfaceLogic implements IEssentiaInterfaceLogic {
            final EssentiaLogic essentia = new EssentiaLogic(15);

            public boolean thE$essentiaActive() { return essentia.thE$essentiaActive(); }
            public Aspect thE$stockAspect() { return essentia.thE$stockAspect(); }
            public int thE$stockAmount(Aspect aspect) { return essentia.thE$stockAmount(aspect); }
            public int thE$takeFromStock(Aspect aspect, int amount) { return essentia.thE$takeFromStock(aspect, amount); }
            public int thE$acceptEssentia(Aspect aspect, int amount) { return essentia.thE$acceptEssentia(aspect, amount); }
        }
        class Part implements IPart, InterfaceLogicHost {
            /**
             * Returns a new Logic on each call, so nothing can depend on state kept between calls.
             */
            public InterfaceLogic getInterfaceLogic() { return new Logic(); }
        }
        BlockPos pos = new BlockPos(4, 64, 4);
        CableBusBlockEntity bus = new CableBusBlockEntity(null, pos, null);
        bus.setPart(Direction.EAST, new Part());
        level.setBlockEntity(bus);
        assertTrue(GTInterfaceEssentia.isActive(level, pos, Direction.EAST));
        assertFalse(GTInterfaceEssentia.isActive(level, pos, Direction.WEST), "no part on that side");
        assertEquals(ResourceLocation.fromNamespaceAndPath("thaumcraft", "ignis"),
                GTInterfaceEssentia.idOf(GTInterfaceEssentia.stockAspect(level, pos, Direction.EAST)));
        // The logic reports 15 but only 10 were requested, so the helper returns 10.
        assertEquals(10, GTInterfaceEssentia.take(level, pos, Direction.EAST, Aspect.FIRE, 10));
        // The logic's -1 is raised to 0.
        assertEquals(0, GTInterfaceEssentia.accept(level, pos, Direction.EAST, Aspect.FIRE, 10));
        // The block above the bus holds no cable bus, so there is no logic to find.
        assertNull(GTInterfaceEssentia.logicAt(level, pos.offset(0, 1, 0), Direction.EAST));
    }

    @Test
    void vatInfusionsTakeAnyCopyOfTheItemAndTheThaumaturgeWeightFollowsTheOverride() {
        Item item = new Item(new Item.Properties());
        ItemStack damaged = new ItemStack(item);
        // Damage 3 makes the stack differ from a fresh one, which must still match.
        damaged.hurtAndBreak(3, null, null);
        assertTrue(LegacyInfusionIngredients.exact(item).test(damaged));

        Map<String, Integer> spawns = new HashMap<>();
        new ThaumaturgeModule.Spawns().modify(spawns);
        // The override's -1 keeps the mod's own weight of 10.
        assertEquals(10, spawns.get("thaumicconcilium:thaumaturge"), "-1 keeps the mod's own weight");
        try {
            // An override of 0 drops the thaumaturge from the spawn map entirely.
            GoldenTweaksCommonConfig.THAUMATURGE_SPAWN_WEIGHT_OVERRIDE.set(0);
            spawns.clear();
            new ThaumaturgeModule.Spawns().modify(spawns);
            assertTrue(spawns.isEmpty());
        } finally {
            GoldenTweaksCommonConfig.THAUMATURGE_SPAWN_WEIGHT_OVERRIDE.set(-1);
        }
    }

    @Test
    void painCollarTakesAtMostAThousandVisAHitAndTheWornCollarFeedsTheHeldWand() {
        ItemStack pain = stack(1);
        // A 50-point hit would give more, but one hit stores at most 1000 entropy vis.
        ForbiddenEvents.chargePainCollar(pain, 50.0F, false, null);
        assertEquals(1000, TCVisHelper.getVis(pain, Aspect.ENTROPY));

        ItemStack collar = new ItemStack(new SubjugationCollarItem(new Item.Properties()));
        ItemStack wand = new ItemStack(new TCFunctionalItems.WandCastingItem(new Item.Properties()));
        // Loads the collar with 100 order vis, up to a capacity of 1000.
        TCVisHelper.addRealVis(collar, Aspect.ORDER, 100, 1000, false);
        Player wearer = new Player(level);
        // Putting the wand in the selected hotbar slot makes it the held item.
        wearer.getInventory().items.set(wearer.getInventory().selected, wand);
        // Marks the wearer as near a relay, which is what lets the collar recharge.
        TCVisHelper.NEAR_RELAY.put(wearer, true);
        ICurioItem curio = (ICurioItem) collar.getItem();
        // Tick 3 is not a multiple of 5, so this tick does nothing.
        wearer.tickCount = 3;
        curio.curioTick(new SlotContext("necklace", wearer, 0), collar);
        assertEquals(0, TCVisHelper.getVis(wand, Aspect.ORDER), "only every fifth tick");
        wearer.tickCount = 5;
        curio.curioTick(new SlotContext("necklace", wearer, 0), collar);
        // On tick 5 all 100 order vis moves from the collar to the wand.
        assertEquals(100, TCVisHelper.getVis(wand, Aspect.ORDER));
        assertEquals(TCVisHelper.RELAY_CHARGE, TCVisHelper.getVis(collar, Aspect.AIR), "then recharged from the relay");
    }
}
