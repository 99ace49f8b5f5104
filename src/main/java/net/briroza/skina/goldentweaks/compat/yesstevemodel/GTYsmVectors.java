/*
 * Makes equal three-component vector objects share one instance; their classes are matched by
 * exact name and read by reflection. compact reads each field of a builder object, passes the
 * value through share, and writes back whatever instance share returns. share builds a key from
 * raw float bits that numericKey and bits pull out, then looks the key up in one map guarded by
 * its own lock. Reflective field handles are looked up once per class and kept in FIELDS.
 */
package net.briroza.skina.goldentweaks.compat.yesstevemodel;

import it.unimi.dsi.fastutil.objects.Object2ObjectOpenHashMap;

import java.lang.reflect.Field;

import net.briroza.skina.goldentweaks.config.GoldenTweaksClientConfig;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class GTYsmVectors {
    private static final Object2ObjectOpenHashMap<NumericVector, Object> VECTORS = new Object2ObjectOpenHashMap<>();
    /**
     * Finds the named fields and opens them once per class. The class-name checks in compact,
     * numericKey and bits decide which branch runs. A missing field comes out of get as
     * IllegalStateException, and every caller catches it.
     */
    private static final ClassValue<Field[]> FIELDS = new ClassValue<>() {
        @Override
        protected Field[] computeValue(Class<?> type) {
            String[] names;
            if (type.getName().equals("com.elfmcys.yesstevemodel.o000OOo0ooo00o0OOOOOOO0O")) {
                names = new String[]{"OO000o0ooOooooOOOOO0Ooo0"};
            } else if (type.getName().equals("com.elfmcys.yesstevemodel.oOO0000OO00oO0000OooO0O0")) {
                names = new String[]{
                    "O0OO0O0o00o0o00oOoO0o0oO",
                    "oo000ooO0O00oo0OO0ooO000"
                };
            } else {
                // Reached only for the vector class let through by numericKey; the three fields
                // are read as x, y and z, in this order.
                names = new String[]{
                    "oOo0OO0O0o000OO0O000oo0o",
                    "oOoo00O0o0oO0o0oO00OO0O0",
                    "OO000o0ooOooooOOOOO0Ooo0"
                };
            }
            var fields = new Field[names.length];
            try {
                    for (int i = 0; i < names.length; i++) {
                        fields[i] = type.getDeclaredField(names[i]);
                        fields[i].setAccessible(true);
                    }
                    return fields;
            } catch (ReflectiveOperationException exception) {
                    throw new IllegalStateException("Missing YSM vector fields", exception);
                }
        }
    };

    private GTYsmVectors() {
    }

    /**
     * If reflection fails partway through, fields already swapped stay swapped. The failure is
     * swallowed, and the remaining fields are left as they were.
     */
    public static void compact(@NotNull Object builder) {
        if (!builder.getClass().getName().equals("com.elfmcys.yesstevemodel.oOO0000OO00oO0000OooO0O0")) {
                return;
        }
        try {
            for (var field : FIELDS.get(builder.getClass())) {
                var value = field.get(builder);
                var shared = share(value);
                if (shared != value) {
                    field.set(builder, shared);
                }
            }
            } catch (IllegalAccessException | IllegalStateException ignored) {
        }
    }

    public static @Nullable Object share(@Nullable Object value) {
        var key = numericKey(value);
        if (key == null) {
                return value;
        }
        synchronized (VECTORS) {
            var existing = VECTORS.get(key);
            if (existing != null) return existing;
            // Once 16,384 keys are stored, new vectors are still returned as given but are no
            // longer remembered, so the map never grows past the limit.
            if (VECTORS.size() < GoldenTweaksClientConfig.YSM_VECTOR_CACHE_LIMIT) {
                VECTORS.put((NumericVector) key, value);
            }
            return value;
            }
        }

    @Nullable
    static Object numericKey(@Nullable Object value) {
        if (value == null || !value.getClass().getName().equals("com.elfmcys.yesstevemodel.O0o00O0oO000O0oOOO0OoOoo")) {
            return null;
        }
        try {
            var fields = FIELDS.get(value.getClass());
            // Raw bits keep 0.0f and -0.0f apart, and also different NaN bit patterns, so only
            // bitwise-identical vectors are merged.
            var x = bits(fields[0].get(value));
            var y = bits(fields[1].get(value));
            var z = bits(fields[2].get(value));
            return x == null || y == null || z == null ? null : new NumericVector(x, y, z);
        } catch (IllegalAccessException | IllegalStateException exception) {
            return null;
        }
    }

    private static @Nullable Integer bits(@Nullable Object expression) throws IllegalAccessException {
        return expression == null || !expression.getClass().getName().equals("com.elfmcys.yesstevemodel.o000OOo0ooo00o0OOOOOOO0O")
            ? null
            : Float.floatToRawIntBits(FIELDS.get(expression.getClass())[0].getFloat(expression));
    }

    private record NumericVector(int x, int y, int z) {
    }
}
