/*
 * Shrinks the memory held by the loader's mapping data by making equal strings share one instance.
 * compactLoadedResolver reaches the mappings object through reflection and hands it to compact.
 * compact walks the object graph depth-first with a stack and an identity-based visited set. It
 * records the first instance of each string seen and replaces later equal copies inside String
 * arrays and srgutils object fields, counting every replacement.
 */
package net.briroza.skina.goldentweaks.compat.connector;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Walks the loaded mapping tree and replaces equal strings with one shared instance.
 */
public final class GTMappingStrings {
    private GTMappingStrings() {}

    /**
     * Returns 0 without walking anything when the loader has no resolver yet.
     */
    public static int compactLoadedResolver() throws ReflectiveOperationException {
        Class<?> fabricLoader = Class.forName("net.fabricmc.loader.impl.FabricLoaderImpl");
        Object loader = fabricLoader.getField("INSTANCE").get(null);
        Field resolverField = fabricLoader.getDeclaredField("mappingResolver");
        resolverField.setAccessible(true);
        Object resolver = resolverField.get(loader);
        if (resolver == null) return 0;

        Field mappingsField = resolver.getClass().getDeclaredField("mappings");
        mappingsField.setAccessible(true);
        return compact(mappingsField.get(resolver));
    }

    public static int compact(Object root) throws ReflectiveOperationException {
        Map<String, String> campaigns = new HashMap<>();
        // Identity rather than equals is used, so distinct but equal containers are each visited,
        // and cycles in the graph end the walk.
        Set<Object> visited = Collections.newSetFromMap(new IdentityHashMap<>());
        ArrayDeque<Object> pending = new ArrayDeque<>();
        pending.add(root);
        int saved = 0;
        while (!pending.isEmpty()) {
            Object current = pending.removeLast();
            if (!visited.add(current)) continue;

            // Map keys are only recorded as canonical, never replaced, because a key cannot be
            // swapped in place. Non-null values are pushed to be walked.
            if (current instanceof Map<?, ?> values) {
                for (Object key : values.keySet()) {
                    if (key instanceof String name) campaigns.putIfAbsent(name, name);
                }

                for (Object value : values.values()) {
                    if (value != null) pending.add(value);
                }
                continue;
            }

            if (current instanceof String[] names) {
                for (int i = 0; i < names.length; i++) {
                    String name = names[i];
                    if (name == null) continue;
                    // putIfAbsent returns the earlier instance. If two distinct "foo" strings
                    // appear, the first is stored, the second finds it, is replaced, and saved
                    // becomes 1.
                    String canonical = campaigns.putIfAbsent(name, name);
                    if (canonical != null && canonical != name) {
                        names[i] = canonical;
                        saved++;
                    }
                }
                continue;
            }

            // Objects that are neither a Map nor a String array are only entered when their class
            // belongs to the relocated srgutils package. Anything else, such as a List, is not
            // walked.
            if (!current.getClass().getName().startsWith("reloc.net.minecraftforge.srgutils.")) continue;
            // Walks superclasses too, because getDeclaredFields misses inherited fields.
            for (Class<?> owner = current.getClass(); owner != null; owner = owner.getSuperclass()) {
                for (Field field : owner.getDeclaredFields()) {
                    // Static fields are skipped so shared class state is not rewritten, and
                    // primitive fields can hold neither strings nor objects.
                    if (Modifier.isStatic(field.getModifiers()) || field.getType().isPrimitive()) continue;
                    field.setAccessible(true);
                    Object value = field.get(current);
                    if (value instanceof String name) {
                        String canonical = campaigns.putIfAbsent(name, name);
                        if (canonical != null && canonical != name) {
                            field.set(current, canonical);
                            saved++;
                        }
                    } else if (value != null) {
                        pending.add(value);
                    }
                }
            }
        }
        return saved;
    }

}
