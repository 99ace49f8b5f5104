package net.briroza.skina.goldentweaks.compat.appflux;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import appeng.api.crafting.IPatternDetails;
import appeng.api.stacks.AEItemKey;
import appeng.api.stacks.GenericStack;
import appeng.api.stacks.KeyCounter;
import appeng.api.upgrades.Upgrades;
import appeng.blockentity.crafting.PatternProviderBlockEntity;
import appeng.client.gui.implementations.PatternProviderScreen;
import appeng.client.gui.widgets.UpgradesPanel;
import appeng.me.Grid;
import appeng.menu.SlotSemantics;
import appeng.menu.implementations.PatternProviderMenu;

import com.extendedae_plus.compat.UpgradeSlotCompat;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.neoforged.fml.loading.StandInLauncher;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import rearth.ae2helpers.ae2helpers;

/** ae2helpers' result import card on AE2 pattern providers, with appflux's upgrade slots. */
class PatternProviderImportTest {
    /**
     * Set once in start and shared by every test, so it depends on the launcher having registered
     * the card first.
     */
    static Item card;

    @BeforeAll
    static void start() throws Exception {
        // Runs before the registry lookup below, so that the lookup can find the card.
        StandInLauncher.launch();
        card = BuiltInRegistries.ITEM.get(ResourceLocation.parse("ae2helpers:result_import_card"));
    }

    @Test
    void importCardIsAnUpgradeOfBothAe2ProvidersAfterCommonSetup() {
        for (String provider : List.of("ae2:pattern_provider", "ae2:cable_pattern_provider")) {
            assertEquals(1, Upgrades.getMaxInstallable(card, BuiltInRegistries.ITEM.get(ResourceLocation.parse(provider))));
        }
        assertEquals("gui.ae2helpers.import_card", Upgrades.getTooltipGroup(card));
        PatternProviderBlockEntity provider = new PatternProviderBlockEntity(BlockPos.ZERO, new Grid());
        // addItems returns what it could not insert, so an empty result means the first card was
        // accepted.
        assertTrue(provider.getLogic().getUpgrades().addItems(new ItemStack(card)).isEmpty());
        // A second card comes back as leftover because at most one may be installed.
        assertFalse(provider.getLogic().getUpgrades().addItems(new ItemStack(card)).isEmpty(), "one per provider");
        // The appflux-aware count is six, while the provider's local count below is two.
        assertEquals(6, UpgradeSlotCompat.getPatternProviderAppfluxUpgradeSlots(provider), "4 + 2");
        assertEquals(2, UpgradeSlotCompat.getPatternProviderLocalUpgradeSlots(provider));
    }

    @Test
    void importSlotJoinsTheUpgradeColumnInMenuAndScreen() {
        PatternProviderMenu menu = new PatternProviderMenu(null, 1, null, new PatternProviderBlockEntity(BlockPos.ZERO, new Grid()));
        var upgrades = menu.getSlots(SlotSemantics.UPGRADE);
        // Five upgrade slots, with none under IMPORT_UPGRADE: the import card's slot is registered
        // under the general upgrade semantic as the fifth slot, at index 4.
        assertEquals(5, upgrades.size());
        assertTrue(menu.getSlots(ae2helpers.IMPORT_UPGRADE).isEmpty());
        assertSame(SlotSemantics.UPGRADE, menu.getSlotSemantic(upgrades.get(4)));
        PatternProviderScreen screen = new PatternProviderScreen(menu, null, Component.literal("provider"));
        // Setting the screen initialises its widgets, so its children can be inspected afterwards.
        Minecraft.getInstance().setScreen(screen);
        var panels = screen.children().stream().filter(UpgradesPanel.class::isInstance).toList();
        assertEquals(1, panels.size());
        // One panel holds exactly the menu's upgrade slots, including the import slot.
        assertEquals(upgrades, ((UpgradesPanel) panels.get(0)).getSlots());
    }

    @Test
    void pushedResultsAreImportedFromTheMachineIntoTheNetworkAndSurviveSaving() {
        Grid grid = new Grid();
        ServerLevel level = new ServerLevel();
        PatternProviderBlockEntity provider = new PatternProviderBlockEntity(BlockPos.ZERO, grid);
        // Targeting EAST makes the chest placed one block east the machine that patterns are
        // pushed to and results are pulled from.
        provider.targets.add(Direction.EAST);
        level.setBlockEntity(provider);
        Item raw = new Item(new Item.Properties());
        Item ingot = BuiltInRegistries.ITEM.register(ResourceLocation.parse("iron_ingot"), new Item(new Item.Properties()));
        // The chest stands in for the furnace, starting with 3 raw items and 2 ingots.
        ChestBlockEntity furnace = new ChestBlockEntity(BlockPos.ZERO.relative(Direction.EAST), new ItemStack(raw, 3), new ItemStack(ingot, 2));
        level.setBlockEntity(furnace);
        var logic = provider.getLogic();
        logic.getUpgrades().addItems(new ItemStack(card));
        assertFalse(logic.hasWorkToDo(), "results only, nothing expected");

        // A pattern whose only output is one ingot; pushing it makes the provider expect that
        // ingot back.
        IPatternDetails smelting = () -> List.of(new GenericStack(AEItemKey.of(ingot), 1));
        // An empty KeyCounter array means the push carries no inputs.
        assertTrue(logic.pushPattern(smelting, new KeyCounter[0]));
        assertTrue(logic.hasWorkToDo());
        assertEquals(1, grid.alerted.size());
        CompoundTag saved = new CompoundTag();
        // The tag is saved before doWork, so it still records the expected ingot that the reload
        // below checks for.
        logic.writeToNBT(saved, null);

        // Only the one expected ingot is imported: the grid gains 1, and the chest goes from 3 raw
        // and 2 ingots to 3 and 1.
        logic.doWork();
        assertEquals(1, grid.stored.get(AEItemKey.of(ingot)));
        assertEquals(List.of(3, 1), furnace.items.stream().map(ItemStack::getCount).toList());
        assertFalse(logic.hasWorkToDo());

        PatternProviderBlockEntity reloaded = new PatternProviderBlockEntity(BlockPos.ZERO, grid);
        // The provider is reloaded from the tag saved before the import, so it must still expect
        // its ingot.
        reloaded.getLogic().readFromNBT(saved, null);
        assertTrue(reloaded.getLogic().hasWorkToDo(), "the expected ingot is kept across saving");
    }
}
