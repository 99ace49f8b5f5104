/*
 * Checks the Jade plugin as the launcher loads it: which providers it registers for which blocks,
 * the reactor tooltip built from server-side data, the general port's storage panel, and that
 * Mekanism's Jade data is left off general ports only. Tooltips are built through
 * StandInJade.tooltip for a level and position, and registrations are compared as "block class,
 * uid" strings built by registered.
 */
package net.briroza.skina.goldentweaks.content.multiblock;

import static net.briroza.skina.goldentweaks.content.multiblock.MultiblockMachineTest.P;
import static net.briroza.skina.goldentweaks.content.multiblock.MultiblockMachineTest.freePlant;
import static net.briroza.skina.goldentweaks.content.multiblock.MultiblockMachineTest.item;
import static net.briroza.skina.goldentweaks.content.multiblock.MultiblockMachineTest.portAt;
import static net.briroza.skina.goldentweaks.content.multiblock.MultiblockPortTest.place;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.Set;

import mekanism.common.integration.lookingat.jade.JadeDataProvider;

import net.briroza.skina.goldentweaks.compat.jade.GTJadePlugin;
import net.briroza.skina.goldentweaks.content.multiblock.port.GTPortBlockEntity;
import net.briroza.skina.goldentweaks.content.multiblock.port.GTPortKind;
import net.briroza.skina.goldentweaks.content.multiblock.port.GTPortTier;
import net.minecraft.core.Direction;
import net.minecraft.locale.Language;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModList;
import net.neoforged.fml.loading.StandInJade;
import net.neoforged.fml.loading.StandInLauncher;
import net.weibai.avaritia_more_items.common.blocks.abstracts.multiblock.port.PortMode;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import snownee.jade.api.IBlockComponentProvider;
import snownee.jade.api.IServerDataProvider;

/** The Jade plugin as Jade loads it: the reactor's synced tooltip, the general port's panel, Mekanism's data kept off it. */
class MultiblockJadeTest {
    /**
     * Launches once for the class, which also loads the Jade plugins whose registrations the tests
     * read.
     */
    @BeforeAll
    static void start() throws Exception {
        StandInLauncher.launch();
    }

    /** "Block uid" for each registration. */
    static List<String> registered(Map<Class<? extends Block>, ? extends List<?>> registrations) {
        // Each provider becomes "SimpleName uid": server data providers give their own uid, and
        // every other provider is cast to IBlockComponentProvider for its uid.
        return registrations.entrySet().stream().flatMap(entry -> entry.getValue().stream().map(provider -> entry.getKey().getSimpleName()
                + " " + (provider instanceof IServerDataProvider<?> data ? data.getUid() : ((IBlockComponentProvider) provider).getUid())))
                .toList();
    }

    @Test
    void jadePluginRegistersTheReactorDataAndBodyAndThePortPanelOnlyWithAvaritiaMoreItems() throws Exception {
        assertEquals(List.of(GTJadePlugin.class), StandInJade.PLUGINS.stream().map(Object::getClass).toList());
        assertEquals(List.of("GTMachineBlock goldentweaks:chemical_reactor"), registered(StandInJade.BLOCK_DATA));
        assertEquals(List.of("GTMachineBlock goldentweaks:chemical_reactor_body", "GTPortBlock goldentweaks:general_assembly"),
                registered(StandInJade.BLOCK_COMPONENTS));
        for (String uid : List.of("chemical_reactor", "chemical_reactor_body", "general_assembly")) {
            // Each uid needs a config.jade.plugin_goldentweaks language key.
            assertTrue(Language.getInstance().has("config.jade.plugin_goldentweaks." + uid), uid);
        }
        ModList host = ModList.get();
        // With only the launcher's container in the mod list, reloading must drop the general port
        // panel and keep the reactor body.
        ModList.set(new ModList(List.of(StandInLauncher.container), Set.of()));
        try {
            StandInJade.load(Dist.CLIENT);
            assertEquals(List.of("GTMachineBlock goldentweaks:chemical_reactor_body"), registered(StandInJade.BLOCK_COMPONENTS));
        } finally {
            // The real mod list is restored and Jade reloaded in finally, so later tests see the
            // full registrations even if the assertion fails.
            ModList.set(host);
            StandInJade.load(Dist.CLIENT);
        }
    }

    @Test
    void runningReactorShowsItsSyncedStatusFlagsChannelProgressAndExpectedProducts() {
        ServerLevel level = new ServerLevel();
        freePlant(level);
        portAt(level, P.offset(-1, 0, 2)).itemHandler().insertItem(0, new ItemStack(item("control_circuit_base"), 2), false);
        // Two ticks with two circuits in the input port leave the reactor one tick into a 10-tick
        // run.
        level.tickBlockEntities();
        level.tickBlockEntities();
        StandInJade.Tooltip tooltip = StandInJade.tooltip(level, P);
        assertEquals(List.of("Processing", "Batch Isolated", "Channel 0", "1 t / 10 t", "Expected products:", "PP Machine Shell × 2"),
                tooltip.text().stream().map(String::strip).toList());
        assertEquals(0.1F, ((StandInJade.Progress) tooltip.lines.get(3).get(0)).progress());
        assertEquals(item("shell_pp"), ((StandInJade.Item) tooltip.lines.get(5).get(0)).stack().getItem());
    }

    @Test
    void generalPortListsFourItemRowsThenHowManyMore() {
        ServerLevel level = new ServerLevel();
        GTPortBlockEntity port = place(level, P, GTPortKind.GENERAL, PortMode.INPUT, GTPortTier.MAX, Direction.NORTH);
        List<String> items = List.of("ldpe_plate", "ldpe_rod", "ldpe_ball", "ldpe_nugget", "ipp_plate", "ipp_rod");
        for (int slot = 0; slot < items.size(); slot++) {
            // Slot i gets i + 1 items, so the six stacks total 1 + 2 + 3 + 4 + 5 + 6 = 21.
            port.generalStorage().items().insertItem(slot, new ItemStack(item(items.get(slot)), slot + 1), false);
        }
        // Only the first four stacks are listed, and the remaining two of the six types show as
        // "+2 more".
        assertEquals(List.of("21 / 939.52 M bytes, 6 / 56 types", "Item", "LDPE Plate × 1", "LDPE Rod × 2", "LDPE Ball × 3", "LDPE Nugget × 4",
                "+2 more"), StandInJade.tooltip(level, P).text());
    }

    @Test
    void mekanismJadeDataIsLeftOutForGeneralPortsOnly() {
        ServerLevel level = new ServerLevel();
        place(level, P, GTPortKind.GENERAL, PortMode.INPUT, GTPortTier.LV, Direction.NORTH);
        place(level, P.above(), GTPortKind.ENERGY, PortMode.INPUT, GTPortTier.LV, Direction.NORTH);
        CompoundTag general = new CompoundTag();
        // Mekanism's provider writes nothing for the general port and does write data for the
        // energy port placed above it.
        new JadeDataProvider().appendServerData(general, new StandInJade.Looked(level, P, general));
        assertTrue(general.isEmpty());
        CompoundTag energy = new CompoundTag();
        new JadeDataProvider().appendServerData(energy, new StandInJade.Looked(level, P.above(), energy));
        assertFalse(energy.isEmpty());
    }
}
