/*
 * Tests load-complete handlers that make equal strings share one instance. The mod scan data sets
 * must be ObjectLinkedOpenHashSet, and ASM Type text must be shared. Fabric connector mapping
 * strings must become identical after FMLLoadCompleteEvent's enqueued work runs, and
 * GTMixinTreeText.compact must share string fields across class nodes. Private fields of
 * ModFileScanData and ASM Type are read through reflection. assertSame checks identity, which
 * equal content alone would not satisfy.
 */
package net.briroza.skina.goldentweaks.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import it.unimi.dsi.fastutil.objects.ObjectLinkedOpenHashSet;

import net.briroza.skina.goldentweaks.util.GTMixinTreeText;
import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.neoforged.fml.ModList;
import net.neoforged.fml.event.lifecycle.FMLLoadCompleteEvent;
import net.neoforged.fml.loading.StandInLauncher;
import net.neoforged.neoforgespi.language.ModFileScanData;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.MethodNode;

/** The load-complete handlers that make equal strings share one instance. */
class MemoryCompactionEventsTest {
    @BeforeAll
    static void start() throws Exception {
        StandInLauncher.launch();
    }

    @Test
    void scanDataSetsAreCompactedAndTypeTextShared() throws Exception {
        ModFileScanData scan = ModList.get().getAllScanData().get(0);
        for (String name : List.of("classes", "annotations")) {
            Field field = ModFileScanData.class.getDeclaredField(name);
            field.setAccessible(true);
            // The exact class must match; a subclass would fail.
            assertEquals(ObjectLinkedOpenHashSet.class, field.get(scan).getClass());
        }
        // valueBuffer is the private string behind an ASM Type.
        Field buffer = Type.class.getDeclaredField("valueBuffer");
        buffer.setAccessible(true);
        Map<String, Object> seen = new HashMap<>();
        for (ModFileScanData.ClassData data : scan.getClasses()) {
            Object text = buffer.get(data.parent());
            // computeIfAbsent keeps the first instance seen for each text. Every later equal text
            // must be that same object.
            assertSame(seen.computeIfAbsent((String) text, t -> text), text);
        }
    }

    @Test
    void connectorMappingStringsAreSharedAtLoadComplete() {
        // new String makes each entry a separate instance, so only the handler can make them
        // identical.
        String[] first = {new String("net/minecraft/A"), new String("a")};
        String[] second = {new String("net/minecraft/A"), new String("a")};
        Map<String, Object> mappings = new HashMap<>(Map.of("first", first, "second", second));
        FabricLoaderImpl.INSTANCE.setMappings(mappings);
        // The handler's work is enqueued, so the strings are shared only after runEnqueuedWork.
        FMLLoadCompleteEvent event = StandInLauncher.modBus.post(new FMLLoadCompleteEvent());
        event.runEnqueuedWork();
        assertSame(first[0], second[0]);
        assertSame(first[1], second[1]);
    }

    @Test
    void mixinTreeTextSharesStringFieldsAcrossNodesAndLists() throws Exception {
        ClassNode one = new ClassNode();
        one.name = new String("gt/Example");
        one.methods = new ArrayList<>(List.of(new MethodNode(1, new String("run"), new String("()V"), null, null)));
        ClassNode two = new ClassNode();
        two.name = new String("gt/Example");
        two.methods = new ArrayList<>(List.of(new MethodNode(1, new String("run"), new String("()V"), null, null)));
        assertNotSame(one.name, two.name);

        // The expected count of 3 equals the second node's strings that match the first node's:
        // class name, method name and descriptor.
        assertEquals(3, GTMixinTreeText.compact(List.of(one, two)));
        assertSame(one.name, two.name);
        assertSame(one.methods.get(0).desc, two.methods.get(0).desc);
    }
}
