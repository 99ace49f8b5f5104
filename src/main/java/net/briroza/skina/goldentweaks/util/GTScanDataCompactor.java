/*
 * Shrinks NeoForge mod scan data in two independent passes that each return a count.
 * compactTypeText makes equal ASM Type description strings in class and annotation records share
 * one String by rewriting Type's private valueBuffer field. compact swaps the scan's classes and
 * annotations sets, when they are plain LinkedHashSets, for fastutil ObjectLinkedOpenHashSet
 * copies, which keep insertion order.
 */
package net.briroza.skina.goldentweaks.util;

import it.unimi.dsi.fastutil.objects.ObjectLinkedOpenHashSet;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.neoforged.neoforgespi.language.ModFileScanData;

import org.objectweb.asm.Type;

public final class GTScanDataCompactor {

    private GTScanDataCompactor() {}

    public static int compactTypeText(List<ModFileScanData> scans) throws ReflectiveOperationException {
        Field buffer = Type.class.getDeclaredField("valueBuffer");
        buffer.setAccessible(true);
        // One map spans every scan, so equal text from different mod files is merged too.
        Map<String, String> strings = new HashMap<>();
        int replaced = 0;
        for (ModFileScanData scan : scans) {
            for (ModFileScanData.ClassData data : scan.getClasses()) {
                replaced += shareText(data.clazz(), buffer, strings);
                replaced += shareText(data.parent(), buffer, strings);
                // Each interface Type is handled on its own, and a null parent simply adds 0 in
                // shareText.
                for (Type type : data.interfaces()) replaced += shareText(type, buffer, strings);
            }
            for (ModFileScanData.AnnotationData data : scan.getAnnotations()) {
                replaced += shareText(data.clazz(), buffer, strings);
                replaced += shareText(data.annotationType(), buffer, strings);
            }
        }
        return replaced;
    }

    private static int shareText(Type type, Field buffer, Map<String, String> strings) throws IllegalAccessException {
        if (type == null) return 0;
        String text = (String) buffer.get(type);
        if (text == null) return 0;
        String shared = strings.putIfAbsent(text, text);
        // The first instance seen is kept and not counted, and only later distinct equal strings
        // are swapped.
        if (shared == null || shared == text) return 0;
        buffer.set(type, shared);
        return 1;
    }

    public static int compact(List<ModFileScanData> scans) throws ReflectiveOperationException {
        Field classes = ModFileScanData.class.getDeclaredField("classes");
        Field annotations = ModFileScanData.class.getDeclaredField("annotations");
        classes.setAccessible(true);
        annotations.setAccessible(true);
        int replaced = 0;
        for (ModFileScanData scan : scans) {
            replaced += compactField(scan, classes);
            replaced += compactField(scan, annotations);
        }
        return replaced;
    }

    private static int compactField(ModFileScanData scan, Field field) throws IllegalAccessException {
        Object value = field.get(scan);
        // This is an exact class check, so subclasses, other set types, null and empty sets are
        // left alone.
        if (value == null || value.getClass() != LinkedHashSet.class) return 0;
        Set<?> source = (Set<?>) value;
        if (source.isEmpty()) return 0;
        field.set(scan, new ObjectLinkedOpenHashSet<>((Collection<?>) source));
        // Counts replaced fields, not elements moved.
        return 1;
    }
}
