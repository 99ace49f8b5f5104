/*
 * Shrinks the caches of an Iris GLSL transformer through reflection. An owner class holds the
 * transformer in a static field. The two-tier path first sets the transformer's parsing-cache
 * strategy to its TWO_TIER constant. Both paths then call configure, which walks up to the
 * ASTParser superclass, replaces its build cache with a fresh 64-entry one and resizes the
 * parser's own cache. Any reflective failure in configureOwner surfaces as an
 * IllegalStateException.
 */
package net.briroza.skina.goldentweaks.compat.iris;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** Bounds the GLSL transformer caches. */
public final class GTGlslCaches {
    private GTGlslCaches() {}

    public static void configureOwner(Class<?> owner) {
        configureOwner(owner, false);
    }

    public static void configureTwoTierOwner(Class<?> owner) {
        configureOwner(owner, true);
    }

    private static void configureOwner(Class<?> owner, boolean twoTier) {
        try {
            Field transformerField = owner.getDeclaredField("transformer");
            transformerField.setAccessible(true);
            // Passing null reads a static field, so the owner must declare transformer as static.
            Object transformer = transformerField.get(null);
            if (twoTier) {
                boolean found = false;
                for (Method method : transformer.getClass().getMethods()) {
                    // The setter is matched by name and parameter count, and the policy type is
                    // taken from its parameter instead of being imported; the first match wins.
                    if (method.getName().equals("setParsingCacheStrategy") && method.getParameterCount() == 1) {
                        Class<?> policyClass = method.getParameterTypes()[0];
                        Object policy = policyClass.getField("TWO_TIER").get(null);
                        method.invoke(transformer, policy);
                        found = true;
                        break;
                    }
                }
                // A missing setter is raised as an error, not skipped, so the caller learns that
                // the two-tier strategy was not applied.
                if (!found) {
                    throw new NoSuchMethodException("setParsingCacheStrategy");
                }
            }
            configure(transformer);
        } catch (ReflectiveOperationException exception) {
            throw new IllegalStateException("Cannot configure Iris GLSL caches", exception);
        }
    }

    public static void configure(Object transformer) throws ReflectiveOperationException {
        Class<?> parserClass = transformer.getClass();
        // Climbs the hierarchy to the exact ASTParser class because getDeclaredField below only
        // sees fields declared on that class itself; reaching null means the transformer is no
        // ASTParser and ends in IllegalArgumentException.
        while (!parserClass.getName().equals("io.github.douira.glsl_transformer.ast.transform.ASTParser")) {
            parserClass = parserClass.getSuperclass();
            if (parserClass == null) {
                throw new IllegalArgumentException("Missing GLSL ASTParser");
            }
        }

        Field buildField = parserClass.getDeclaredField("buildCache");
        buildField.setAccessible(true);
        // Builds a new cache of the field's declared type through its int constructor with
        // capacity 64, which replaces the old cache and drops whatever it held.
        Object buildCache = buildField.getType()
                .getConstructor(int.class)
                .newInstance(64);
        buildField.set(transformer, buildCache);

        Field parserField = parserClass.getDeclaredField("parser");
        parserField.setAccessible(true);
        Object parser = parserField.get(transformer);
        String parserName = parser.getClass().getName();
        // Two-tier parsers get sizes 64 and 2 for their two tiers, while any other parser must
        // expose setParseCacheSizeAndClear or a NoSuchMethodException propagates; both calls also
        // clear existing entries.
        if (parserName.equals("io.github.douira.glsl_transformer.parser.TwoTierCachingParser")) {
            parser.getClass().getMethod("setTwoTierCacheSizesAndClear", int.class, int.class).invoke(parser, 64, 2);
        } else {
            parser.getClass().getMethod("setParseCacheSizeAndClear", int.class).invoke(parser, 64);
        }
    }
}
