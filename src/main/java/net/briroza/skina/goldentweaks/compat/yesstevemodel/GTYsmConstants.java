/*
 * Makes objects of one named class share an instance when the float read from one reflected field
 * has identical raw bits. The first object seen for a bit pattern is stored, and later ones are
 * replaced by it.
 */
package net.briroza.skina.goldentweaks.compat.yesstevemodel;

import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import java.lang.reflect.Field;

import org.jetbrains.annotations.Nullable;

public final class GTYsmConstants {
	private static final Int2ObjectOpenHashMap<Object> CONSTANTS = new Int2ObjectOpenHashMap<>();
	/**
	 * ClassValue looks up the Field once for each class. A lookup failure becomes an
	 * IllegalStateException, which share catches.
	 */
	private static final ClassValue<Field> VALUE_FIELD = new ClassValue<>() {
		@Override
		protected Field computeValue(Class<?> type) {
			try {
				Field field = type.getDeclaredField("OO000o0ooOooooOOOOO0Ooo0");
				field.setAccessible(true);
				return field;
			} catch (ReflectiveOperationException exception) {
				throw new IllegalStateException("Missing YSM constant value", exception);
			}
		}
	};

	private GTYsmConstants() {
	}

	@Nullable
	public static Object share(@Nullable Object value) {
		// The class is matched by its exact name, so null and every other object are returned
		// unchanged.
		if (value == null || !value.getClass().getName().equals("com.elfmcys.yesstevemodel.o000OOo0ooo00o0OOOOOOO0O")) {
			return value;
		}
		try {
			int bits = Float.floatToRawIntBits(VALUE_FIELD.get(value.getClass()).getFloat(value));
			synchronized (CONSTANTS) {
				Object existing = CONSTANTS.get(bits);
				if (existing != null) {
					return existing;
				}
				// After 32768 entries, new bit patterns are returned as they are and not stored.
				if (CONSTANTS.size() < 32768) {
					CONSTANTS.put(bits, value);
				}
				return value;
			}
		} catch (IllegalAccessException | IllegalStateException exception) {
			return value;
		}
	}
}
