package net.briroza.skina.goldentweaks.mixin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.management.ManagementFactory;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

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
import org.junit.jupiter.api.io.TempDir;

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

    @Test
    void clientOnlyIconAndSlotMethodsAreEmptiedOnTheDedicatedServerOnly(@TempDir Path dir) throws Exception {
        assertTrue(new EntityIcon("pig").draw(), "kept on the client");
        assertTrue(new ItemSlot().xeiRecipeClick());

        String agent = ManagementFactory.getRuntimeMXBean().getInputArguments().stream()
                .filter(arg -> arg.startsWith("-javaagent:")).findFirst().orElseThrow().split("=")[0];
        Process server = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), agent + "=server",
                "-cp", System.getProperty("java.class.path"), StandInLauncher.class.getName())
                .directory(Files.createDirectories(dir).toFile()).redirectErrorStream(true).start();
        String log = new String(server.getInputStream().readAllBytes());
        assertEquals(0, server.waitFor(), log);
        for (String icon : List.of("EntityIcon", "EntityIconLighting", "InvalidEntityIcon")) {
            assertTrue(log.contains("Neutralized 1 client-only method(s) in certain_questing_additions ru.hollowhorizon.additions.questing.client."
                    + icon + " (dedicated server): draw"), log);
        }
        assertTrue(log.contains("Neutralized 1 client-only method(s) in ldlib2 ItemSlot (dedicated server): xeiRecipeClick"), log);
    }
}
