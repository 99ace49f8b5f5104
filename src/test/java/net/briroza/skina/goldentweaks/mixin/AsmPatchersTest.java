package net.briroza.skina.goldentweaks.mixin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import com.github.L_Ender.cataclysm.init.ModParticle;
import com.lowdragmc.lowdraglib2.gui.ui.elements.ItemSlot;

import it.unimi.dsi.fastutil.objects.Object2ObjectOpenHashMap;
import net.minecraft.client.resources.model.SimpleBakedModel;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.loading.StandInLauncher;
import ru.hollowhorizon.additions.questing.client.EntityIcon;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The ASM patchers, run by the mixin config plugin on their anchors' targets. */
class AsmPatchersTest {
    @BeforeAll
    static void start() throws Exception {
        StandInLauncher.launch();
    }

    @Test
    void citCachesAreBuiltOnTheirFirstGetterCall() throws Exception {
        ItemStack stack = new ItemStack(new Item(new Item.Properties()));
        Field field = ItemStack.class.getDeclaredField("citresewn$cacheTypeArmor");
        field.setAccessible(true);
        assertNull(field.get(stack), "the constructor no longer builds the cache");
        assertTrue(Modifier.isSynchronized(ItemStack.class.getMethod("citresewn$getCacheTypeArmor").getModifiers()));
        assertSame(stack.citresewn$getCacheTypeArmor(), stack.citresewn$getCacheTypeArmor());
        assertSame(stack.citresewn$getCacheTypeArmor(), field.get(stack));
    }

    @Test
    void acceleratedRenderingMapsStartWithoutATable() throws Exception {
        Field keys = Object2ObjectOpenHashMap.class.getDeclaredField("key");
        keys.setAccessible(true);
        SimpleBakedModel model = new SimpleBakedModel();
        int empty = ((Object[]) keys.get(new Object2ObjectOpenHashMap<>(0))).length;
        assertEquals(empty, ((Object[]) keys.get(model.meshes)).length);
        assertEquals(empty, ((Object[]) keys.get(model.merges)).length);
    }

    @Test
    void cataclysmSandstormIsRestoredAsDustBlast() throws Exception {
        assertSame(ModParticle.DUST_BLAST, ModParticle.class.getField("SANDSTORM").get(null));
    }

    /** On the dedicated server they are emptied: GoldenTweaksStartTest checks that in its server run. */
    @Test
    void clientOnlyIconAndSlotMethodsAreKeptOnTheClient() {
        assertTrue(new EntityIcon("pig").draw(), "kept on the client");
        assertTrue(new ItemSlot().xeiRecipeClick());
    }
}
