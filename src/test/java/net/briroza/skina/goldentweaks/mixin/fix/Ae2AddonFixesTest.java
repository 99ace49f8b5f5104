/*
 * Checks the patched behaviour of several AE2 addons and one neighbouring mod: ae2cs input ports
 * and side policies, the entropy chamber's speed cap, aeallpattern's cache limit, guards for a
 * missing JEI runtime or WCWT config, the Pipez extract button, and AppliedKJS's concurrent
 * collections. start() runs StandInLauncher once before any test, because a patch is applied when
 * its target class loads. ITEM and KEY are shared by the tests. Several tests write static state
 * of their targets, such as the caches and jeiRuntime, and that state outlives the test.
 */
package net.briroza.skina.goldentweaks.mixin.fix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.ConcurrentHashMap;

import appeng.api.config.Actionable;
import appeng.api.stacks.AEItemKey;
import appeng.api.stacks.GenericStack;

import com.gali.ae2_auto_pattern_upload.network.ProvidersListS2CPacket;
import com.github.debris.aeqc.util.JeiUtil;
import com.lhy.wcwt.config.WcwtClientConfig;
import com.rollylindenshnizzer.appliedkjs.AppliedKJSServerState;

import de.maxhenkel.pipez.blocks.tileentity.PipeLogicTileEntity;
import de.maxhenkel.pipez.gui.ExtractContainer;
import de.maxhenkel.pipez.gui.ExtractScreen;

import io.github.langqi99.aeallpattern.aggregate.AggregatePatternExpander;
import io.github.lounode.ae2cs.common.block.entity.EntropyVariationReactionChamberBlockEntity;
import io.github.lounode.ae2cs.common.machine.component.AppEngInvComponent;
import io.github.lounode.ae2cs.common.machine.component.GenericStackInvComponent;
import io.github.lounode.ae2cs.common.machine.component.SideConfigComponent;
import io.github.lounode.ae2cs.common.machine.component.SidePolicy;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.loading.StandInAgent;
import net.neoforged.fml.loading.StandInLauncher;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The small fixes to AE2 addons and their neighbours, each seen on its stand-in target. */
class Ae2AddonFixesTest {
    /**
     * Built during class initialisation, before start() runs; AEItemKey compares keys by item
     * identity, so KEY matches any key made from this ITEM.
     */
    static final Item ITEM = new Item(new Item.Properties());
    static final AEItemKey KEY = AEItemKey.of(ITEM);

    @BeforeAll
    static void start() throws Exception {
        // Must run before any target class is loaded, because loading the class is what applies
        // its patch; @BeforeAll runs it once for the whole class.
        StandInLauncher.launch();
    }

    @Test
    void ae2csInputPortsGiveNothingAndSideSimulationsObeyThePolicy() {
        // Four items sit in the item component's slot 0 and five of KEY in the generic one; the
        // input-port asserts below must leave both untouched.
        AppEngInvComponent items = new AppEngInvComponent(new ItemStack(ITEM, 4));
        GenericStackInvComponent generic = new GenericStackInvComponent(new GenericStack(KEY, 5));
        assertTrue(items.getInputPortHandler().extractItem(0, 4, false).isEmpty());
        assertEquals(0, generic.getInputPortHandler().extract(0, KEY, 5, Actionable.MODULATE));
        // The refused extract must also leave all 4 items in place, not merely return an empty
        // stack.
        assertEquals(4, items.getStackInSlot(0).getCount());
        // After this internal extract, slot 0 holds 3, which the SOUTH simulation below draws on.
        assertEquals(1, items.getHandler().extractItem(0, 1, false).getCount(), "the machine itself still takes");

        SideConfigComponent sides = new SideConfigComponent(items, generic);
        // Only NORTH gets SidePolicy(true, false); SOUTH keeps the component's default policy,
        // which the last two asserts show allows extraction.
        sides.setPolicy(Direction.NORTH, new SidePolicy(true, false));
        assertTrue(sides.getItemHandler(Direction.NORTH).extractItem(0, 1, true).isEmpty());
        assertEquals(0, sides.getGenericHandler(Direction.NORTH).extract(0, KEY, 5, Actionable.SIMULATE));
        // Simulating 2 of the 3 remaining items gives all 2; the generic slot still holds 5
        // because every earlier extract from it was refused.
        assertEquals(2, sides.getItemHandler(Direction.SOUTH).extractItem(0, 2, true).getCount());
        assertEquals(5, sides.getGenericHandler(Direction.SOUTH).extract(0, KEY, 5, Actionable.SIMULATE));
    }

    @Test
    void entropyChamberSpeedIsCappedAtTheConfiguredMaximum() {
        EntropyVariationReactionChamberBlockEntity chamber = new EntropyVariationReactionChamberBlockEntity();
        chamber.accelerationCards = 3;
        // The multiplier is recomputed here, so each change to accelerationCards is followed by
        // this call; three cards would give 8x uncapped, while one card gives 2, under the cap.
        chamber.onUpgradesChanged();
        assertEquals(4, chamber.getSpeedMultiplier(), "8x capped at the default 4");
        chamber.accelerationCards = 1;
        chamber.onUpgradesChanged();
        assertEquals(2, chamber.getSpeedMultiplier());
    }

    @Test
    void aeAllPatternCachesKeep64Entries() {
        // 100 distinct keys go into both static caches, and nothing clears them after the test.
        for (int i = 0; i < 100; i++) {
            AggregatePatternExpander.EXPANSIONS.put(i, i);
            AggregatePatternExpander.OUTPUTS.put(i, i);
        }
        assertEquals(64, AggregatePatternExpander.EXPANSIONS.size());
        assertEquals(64, AggregatePatternExpander.OUTPUTS.size());
    }

    @Test
    void guardsAnswerBeforeJeiOrTheWcwtConfigAreThere() {
        // Clearing the static runtime reproduces JEI being absent; the patched getHoveredStack
        // must then answer null instead of failing.
        JeiUtil.jeiRuntime = null;
        assertNull(JeiUtil.getHoveredStack());
        assertTrue(WcwtClientConfig.showToolkitHotbars(), "the default, not a not-loaded error");
    }

    @Test
    void pipezRetrieveButtonIsRightAlignedAndNamesTheSidesMode() {
        PipeLogicTileEntity pipe = new PipeLogicTileEntity();
        // Only UP is in retrieving, so the loop checks one side in each mode.
        pipe.retrieving.add(Direction.UP);
        for (Direction side : new Direction[] {Direction.UP, Direction.DOWN}) {
            ExtractScreen screen = new ExtractScreen(new ExtractContainer(0, pipe, side), null, Component.literal("pipe"));
            Minecraft.getInstance().setScreen(screen);
            // The screen is set and rendered once before its children are read; the first child is
            // taken to be the button.
            screen.render(new GuiGraphics(), 0, 0, 0);
            Button button = (Button) screen.children().get(0);
            // Right-aligned: the button's x is the GUI's left edge plus its width minus 60.
            assertEquals(screen.getGuiLeft() + screen.getXSize() - 60, button.getX());
            assertEquals(side == Direction.UP ? "Retrieve" : "Extract", button.getMessage().getString());
        }
    }

    @Test
    void appliedKjsStateIsPatchedToConcurrentCollectionsThroughItsAnchor() {
        AppliedKJSServerState state = new AppliedKJSServerState();
        // These asserts read fields made by the constructor and the static initialiser, whose
        // types the patch replaces with concurrent ones.
        assertInstanceOf(ConcurrentHashMap.class, state.values);
        assertInstanceOf(ConcurrentHashMap.KeySetView.class, state.dirtyKeys);
        assertInstanceOf(ConcurrentHashMap.class, AppliedKJSServerState.BY_LEVEL);
        // Loading the anchor's target applies it; applyAll would load every target and run the other
        // areas' static initializers before their tests set the config they read.
        new ProvidersListS2CPacket();
        // APPLIED holds entries of the form mixin class name, " -> ", target class name, so this
        // string must match both names exactly.
        assertTrue(StandInAgent.APPLIED.contains("net.briroza.skina.goldentweaks.mixin.fix.ae2autopatternupload."
                + "ProvidersListS2CPacketDummyMixin -> com.gali.ae2_auto_pattern_upload.network.ProvidersListS2CPacket"));
    }
}
