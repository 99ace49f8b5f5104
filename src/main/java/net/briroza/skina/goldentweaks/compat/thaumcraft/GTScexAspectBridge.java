/*
 * Resolves a fixed set of classes and members by name through reflection, once and on first use,
 * then uses them to turn an aspect tag into a viewer stack and back. stackFor looks up the aspect
 * by its tag and wraps it in the JEI aspect ingredient. It then passes that ingredient, together
 * with the shared type, helper and renderer, to the stack class's static create method. tagOf
 * reverses this: it reads the stack's ingredient field, asks the ingredient for its aspect and
 * asks the aspect for its tag. Both methods call available() first, which triggers resolve(), and
 * any reflective or linkage failure gives null rather than an exception.
 */
package net.briroza.skina.goldentweaks.compat.thaumcraft;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.briroza.skina.goldentweaks.GoldenTweaks;

import org.jetbrains.annotations.Nullable;

/**
 * Reflective bridge that wraps Thaumcraft's JEI aspect ingredient in a TMRV stack, so aspects can be
 * shown and looked up in EMI.
 *
 * Everything is reached by name and reflection. Any class or member that is missing disables the
 * bridge instead of crashing.
 */
public final class GTScexAspectBridge {
    private static final String SCEX_INGREDIENT = "thaumcraft.integration.jei.JeiAspect";
    private static final String SCEX_HELPER = "thaumcraft.integration.jei.JeiAspectHelper";
    private static final String SCEX_RENDERER = "thaumcraft.integration.jei.JeiAspectRenderer";

    private static final String ASPECT = "thaumcraft.api.aspects.Aspect";
    private static final String TMRV_STACK = "dev.nolij.toomanyrecipeviewers.impl.ingredient.TMRVStack";

    /**
     * Set at the start of the first resolve() call, before any lookup, so a failed resolution is
     * never retried and its warning is logged at most once.
     */
    private static boolean resolved;
    /**
     * True only when every lookup in resolve() succeeded; all the nullable fields below are then
     * set, except ingredientRenderer, which may stay null.
     */
    private static boolean usable;

    /**
     * Shared by every stack that stackFor builds: the ingredient TYPE constant, plus one helper
     * instance and one renderer instance created once during resolve().
     */
    private static @Nullable Object ingredientType;
    private static @Nullable Object ingredientHelper;
    private static @Nullable Object ingredientRenderer;
    private static @Nullable Method stackFactory;
    private static @Nullable Method aspectLookup;
    private static @Nullable Constructor<?> ingredientConstructor;
    private static @Nullable Field stackField;
    private static @Nullable Class<?> stackClass;
    private static @Nullable Class<?> ingredientClass;
    private static @Nullable Method aspectOfMethod;
    private static @Nullable Method tagMethod;

    private GTScexAspectBridge() {
    }

    public static boolean available() {
        resolve();
        return usable;
    }

    /**
     * The TMRV stack that shows the given aspect, or {@code null} if none can be built.
     */
    public static @Nullable Object stackFor(String tag) {
        if (!available() || tag == null) {
            return null;
        }
        try {
            // getAspect is static, hence the null receiver; an unknown tag that returns null ends
            // here without building an ingredient.
            Object aspect = aspectLookup.invoke(null, tag);
            if (aspect == null) {
                return null;
            }
            Object ingredient = ingredientConstructor.newInstance(aspect);
            // The renderer argument is passed as is, so it is null when renderer() could not
            // create one.
            return stackFactory.invoke(null, ingredientType, ingredientHelper, ingredientRenderer, ingredient);
        } catch (ReflectiveOperationException | LinkageError unavailable) {
            return null;
        }
    }

    /**
     * The aspect tag a TMRV stack carries, or {@code null} when it carries anything else.
     */
    public static @Nullable String tagOf(@Nullable Object stack) {
        if (!available() || stack == null) {
            return null;
        }
        // Stacks of any other class are rejected before the field read, so the reflective access
        // below only ever sees the stack class it was resolved from.
        if (!stackClass.isInstance(stack)) {
            return null;
        }
        try {
            Object ingredient = stackField.get(stack);
            // A stack can carry any kind of ingredient, and only the aspect ingredient class
            // yields a tag; for example, a stack holding an item ingredient fails this check and
            // returns null.
            if (ingredient == null || !ingredientClass.isInstance(ingredient)) {
                return null;
            }
            Object aspect = aspectOfMethod.invoke(ingredient);
            return aspect == null ? null : (String) tagMethod.invoke(aspect);
        } catch (ReflectiveOperationException | LinkageError unavailable) {
            return null;
        }
    }

    private static synchronized void resolve() {
        if (resolved) {
            return;
        }
        // Marked before the try, so later callers return at once even when the lookups below
        // throw.
        resolved = true;
        try {
            ClassLoader loader = GTScexAspectBridge.class.getClassLoader();
            // With initialize set to false, the classes are loaded without running their static
            // initialisers; the first name that fails to load aborts the whole resolution.
            Class<?> scexIngredient = Class.forName(SCEX_INGREDIENT, false, loader);
            Class<?> helperClass = Class.forName(SCEX_HELPER, false, loader);
            Class<?> aspectClass = Class.forName(ASPECT, false, loader);
            Class<?> tmrvClass = Class.forName(TMRV_STACK, false, loader);

            aspectLookup = aspectClass.getMethod("getAspect", String.class);
            ingredientConstructor = scexIngredient.getConstructor(aspectClass);
            ingredientType = scexIngredient.getField("TYPE").get(null);

            // The helper constructor is fetched as declared and made accessible, so it need not be
            // public.
            Constructor<?> helperConstructor = helperClass.getDeclaredConstructor();
            helperConstructor.setAccessible(true);
            ingredientHelper = helperConstructor.newInstance();
            // A missing renderer does not disable the bridge, because renderer() returns null
            // instead of throwing.
            ingredientRenderer = renderer(loader);

            // create is matched on exact parameter types, with Object as the ingredient type, so
            // all three JEI interface classes must also load for the bridge to work.
            stackFactory = tmrvClass.getMethod("create",
                    Class.forName("mezz.jei.api.ingredients.IIngredientType", false, loader),
                    Class.forName("mezz.jei.api.ingredients.IIngredientHelper", false, loader),
                    Class.forName("mezz.jei.api.ingredients.IIngredientRenderer", false, loader),
                    Object.class);
            stackField = tmrvClass.getField("ingredient");

            stackClass = tmrvClass;
            ingredientClass = scexIngredient;
            aspectOfMethod = scexIngredient.getMethod("aspect");
            tagMethod = aspectClass.getMethod("getTag");

            // Reached only when every lookup above succeeded.
            usable = true;
        } catch (ReflectiveOperationException | LinkageError | SecurityException unavailable) {
            // Also catches SecurityException, which setAccessible or the member lookups can raise.
            GoldenTweaks.LOGGER.warn(
                    "[GT] Aspect viewer bridge unavailable; aspects cannot be looked up in EMI", unavailable);
            usable = false;
        }
    }

    /**
     * The JEI aspect renderer is optional; {@code null} when it cannot be created.
     */
    private static @Nullable Object renderer(ClassLoader loader) {
        if (SCEX_RENDERER == null) {
            return null;
        }
        try {
            Class<?> rendererClass = Class.forName(SCEX_RENDERER, false, loader);
            Constructor<?> constructor = rendererClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException | LinkageError | SecurityException absent) {
            return null;
        }
    }
}
