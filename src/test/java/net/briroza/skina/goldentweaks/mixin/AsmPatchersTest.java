/*
 * Exercises what GoldenTweaksMixinPlugin and its bytecode patchers leave behind once classes load
 * after the launch: a cache on ItemStack built lazily by a synchronized getter, maps on
 * SimpleBakedModel that start with an empty table, a Cataclysm particle field pointing at
 * DUST_BLAST, client methods that still run, and mixins skipped when the mods they need are
 * absent. The last test edits the loaded mod id set that the other tests share, and puts the ids
 * back in a finally block.
 */
package net.briroza.skina.goldentweaks.mixin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.Set;

import com.github.L_Ender.cataclysm.init.ModParticle;
import com.lowdragmc.lowdraglib2.gui.ui.elements.ItemSlot;

import it.unimi.dsi.fastutil.objects.Object2ObjectOpenHashMap;
import net.minecraft.client.resources.model.SimpleBakedModel;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.loading.LoadingModList;
import net.neoforged.fml.loading.StandInLauncher;
import ru.hollowhorizon.additions.questing.client.EntityIcon;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The mixin config plugin: the ASM patchers it runs on their anchors' targets, and the mixins it skips. */
class AsmPatchersTest {
    @BeforeAll
    static void start() throws Exception {
        StandInLauncher.launch();
    }

    @Test
    void citCachesAreBuiltOnTheirFirstGetterCall() throws Exception {
        ItemStack stack = new ItemStack(new Item(new Item.Properties()));
        // The private cache field is read by reflection so its value can be seen before any getter
        // has run; a non-null value would mean something built it at construction.
        Field field = ItemStack.class.getDeclaredField("citresewn$cacheTypeArmor");
        field.setAccessible(true);
        assertNull(field.get(stack), "the constructor no longer builds the cache");
        // A synchronized getter builds the cache under the instance lock, so two first calls
        // racing on one stack cannot each build a separate cache.
        assertTrue(Modifier.isSynchronized(ItemStack.class.getMethod("citresewn$getCacheTypeArmor").getModifiers()));
        // Both calls return one object, so the first call stores what it builds and the second
        // reuses it; the next check confirms it was stored in the field itself.
        assertSame(stack.citresewn$getCacheTypeArmor(), stack.citresewn$getCacheTypeArmor());
        assertSame(stack.citresewn$getCacheTypeArmor(), field.get(stack));
    }

    @Test
    void acceleratedRenderingMapsStartWithoutATable() throws Exception {
        // fastutil keeps its key table in a private array, so its length is read by reflection to
        // compare table sizes.
        Field keys = Object2ObjectOpenHashMap.class.getDeclaredField("key");
        keys.setAccessible(true);
        SimpleBakedModel model = new SimpleBakedModel();
        // The baseline is the table length of a map made with expected size 0, so the test does
        // not hard-code fastutil's minimum table size.
        int empty = ((Object[]) keys.get(new Object2ObjectOpenHashMap<>(0))).length;
        assertEquals(empty, ((Object[]) keys.get(model.meshes)).length);
        assertEquals(empty, ((Object[]) keys.get(model.merges)).length);
    }

    @Test
    void cataclysmSandstormIsRestoredAsDustBlast() throws Exception {
        // A null receiver is how reflection reads a static field; assertSame demands the very
        // DUST_BLAST object, not an equal one.
        assertSame(ModParticle.DUST_BLAST, ModParticle.class.getField("SANDSTORM").get(null));
    }

    /** On the dedicated server they are emptied: GoldenTweaksStartTest checks that in its server run. */
    @Test
    void clientOnlyIconAndSlotMethodsAreKeptOnTheClient() {
        assertTrue(new EntityIcon("pig").draw(), "kept on the client");
        assertTrue(new ItemSlot().xeiRecipeClick());
    }

    @Test
    void mixinsWhoseCodeNeedsAnotherModThanTheirTargetAreSkippedWithoutIt() throws Exception {
        // Fifteen mixin names, relative to net.briroza.skina.goldentweaks.mixin, which is prefixed
        // in the assertions below.
        List<String> mixins = List.of("fix.thaumcraft.PortAspectContainerMixin", "fix.ae2helpersblock.BlockPatternProviderImportMixin",
                "fix.appflux.PatternProviderMenuMergeMixin", "feature.mioicif.MioIcifAbstractGeneratorMixin",
                "feature.mioicif.MioIcifSolarSenseMixin", "feature.mioicif.MioIcifWindGeneratorMixin",
                "feature.mioicif.MioIcifWindKineticGeneratorMixin", "feature.mekanism.MekMMLargeSolarNeutronActivatorMixin",
                "feature.mekanism.MekMMSolarCheckMixin", "feature.mekanism.SolarCheckMixin", "feature.mekanism.SolarPanelsSolarCheckMixin",
                "feature.mekanism.SolarPanelsSolarGeneratorMixin", "feature.mekanism.TileEntitySolarGeneratorMixin",
                "feature.mekanism.TileEntitySolarNeutronActivatorMixin", "feature.mekanism.TileEntityWindGeneratorMixin");
        GoldenTweaksMixinPlugin plugin = new GoldenTweaksMixinPlugin();
        // LoadingModList keeps mod ids in a private set; the test gets it by reflection and edits
        // it in place, so no new launch is needed to make mods disappear.
        Field field = LoadingModList.class.getDeclaredField("ids");
        field.setAccessible(true);
        @SuppressWarnings("unchecked")
        Set<String> loaded = (Set<String>) field.get(LoadingModList.get());
        List<String> needed = List.of("thaumcraft", "compactmachines", "ae2helpers");
        // First pass, with every mod loaded: each mixin must apply, and its name is the failure
        // message so a failing case is named.
        mixins.forEach(mixin -> assertTrue(plugin.shouldApplyMixin("target", "net.briroza.skina.goldentweaks.mixin." + mixin), mixin));
        // Removing thaumcraft, compactmachines and ae2helpers together is enough for all fifteen
        // mixins to be skipped in the second pass.
        loaded.removeAll(needed);
        try {
            mixins.forEach(mixin -> assertFalse(plugin.shouldApplyMixin("target", "net.briroza.skina.goldentweaks.mixin." + mixin), mixin));
        } finally {
            // The finally block puts the ids back even when an assertion fails, since later tests
            // read the same set.
            loaded.addAll(needed);
        }
    }
}
