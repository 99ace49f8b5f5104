/*
 * Reduces memory held by ASM class trees by making equal String field values share one instance.
 * compactLoaded reflectively reads Mixin's global config map, gathers each mixin's classNode when
 * its state has no validationClassNode, and hands them to compact. compact walks the object graph
 * from those roots and returns how many fields it repointed.
 */
package net.briroza.skina.goldentweaks.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.objectweb.asm.tree.ClassNode;

public final class GTMixinTreeText {

    private GTMixinTreeText() {}

    public static int compactLoaded() throws ReflectiveOperationException {
        Class<?> configType = Class.forName("org.spongepowered.asm.mixin.transformer.Config");
        Field configs = configType.getDeclaredField("allConfigs");
        configs.setAccessible(true);
        List<ClassNode> roots = new ArrayList<>();
        // The map values and, below, the mixin lists are copied before looping, so the loop
        // iterates over a fixed snapshot.
        for (Object config : new ArrayList<>(((Map<?, ?>) configs.get(null)).values())) {
            Object inner = read(config, "config");
            for (Object mixin : new ArrayList<>((List<?>) read(inner, "mixins"))) {
                Object state = read(mixin, "state");
                if (state != null && read(state, "validationClassNode") == null) {
                    roots.add((ClassNode) read(state, "classNode"));
                }
            }
        }
        return compact(roots);
    }

    /**
     * getDeclaredField looks only at the runtime class itself, so a field declared in a superclass
     * raises NoSuchFieldException.
     */
    private static Object read(Object owner, String name) throws ReflectiveOperationException {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    public static int compact(List<ClassNode> roots) throws IllegalAccessException {
        Map<String, String> strings = new HashMap<>();
        // Identity-based, so a node reachable by several paths is processed once and cycles end.
        Set<Object> visited = Collections.newSetFromMap(new IdentityHashMap<>());
        ArrayDeque<Object> pending = new ArrayDeque<>(roots);
        int replaced = 0;
        while (!pending.isEmpty()) {
            Object current = pending.removeLast();
            if (!visited.add(current)) continue;
            if (current instanceof Iterable<?> values) {
                for (Object value : values) {
                    if (value != null) pending.add(value);
                }
                continue;
            }
            // getFields sees only public fields, and those not declared in an ASM tree class, or
            // that are static, final or primitive, are skipped.
            for (Field field : current.getClass().getFields()) {
                if (!field.getDeclaringClass().getName().startsWith("org.objectweb.asm.tree.")
                    || Modifier.isStatic(field.getModifiers())
                    || Modifier.isFinal(field.getModifiers())
                    || field.getType().isPrimitive()) continue;
                Object value = field.get(current);
                if (value instanceof String text) {
                    // The first instance of a text becomes the shared one, and only later equal
                    // but distinct instances are replaced and counted.
                    String shared = strings.putIfAbsent(text, text);
                    if (shared != null && shared != text) {
                        field.set(current, shared);
                        replaced++;
                    }
                } else if (value instanceof Iterable
                    || value != null && value.getClass().getName().startsWith("org.objectweb.asm.tree.")) {
                    pending.add(value);
                }
            }
        }
        return replaced;
    }
}
