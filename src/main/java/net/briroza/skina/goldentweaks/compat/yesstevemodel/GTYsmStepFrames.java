/*
 * Deduplicates objects of one named class by reading two floats and two object fields through
 * reflection. The first instance stored under an equal key of raw float bits plus
 * GTYsmVectors.numericKey results is then returned in place of later equal objects. A NaN float,
 * an unkeyable field or a reflection error returns the input unchanged.
 */
package net.briroza.skina.goldentweaks.compat.yesstevemodel;

import it.unimi.dsi.fastutil.objects.Object2ObjectOpenHashMap;

import java.lang.reflect.Field;

import org.jetbrains.annotations.Nullable;

public final class GTYsmStepFrames {
	private static final Object2ObjectOpenHashMap<NumericFrame, Object> FRAMES = new Object2ObjectOpenHashMap<>();
	/**
	 * Three fields come from the superclass and one from the class itself. share reads them by
	 * index, so the order matters.
	 */
	private static final ClassValue<Field[]> FIELDS = new ClassValue<>() {
		@Override
		protected Field[] computeValue(Class<?> type) {
			try {
				Class<?> base = type.getSuperclass();
				Field[] fields = {
						base.getDeclaredField("oOo0OO0O0o000OO0O000oo0o"),
						base.getDeclaredField("oOoo00O0o0oO0o0oO00OO0O0"),
						base.getDeclaredField("OOo0o0000Ooo0o00OO0oOOoO"),
						type.getDeclaredField("Oo0O0OoOo0O0oOoo0000O0oO"),
				};
				for (Field field : fields) {
					field.setAccessible(true);
				}
				return fields;
			} catch (ReflectiveOperationException exception) {
				throw new IllegalStateException("Missing YSM step frame fields", exception);
			}
		}
	};

	private GTYsmStepFrames() {
	}

	@Nullable
	public static Object share(@Nullable Object value) {
		if (value == null || !value.getClass().getName().equals("com.elfmcys.yesstevemodel.O0o0o00O00oOOoOo0OOo0O0o")) {
			return value;
		}
		try {
			Field[] fields = FIELDS.get(value.getClass());
			float start = fields[0].getFloat(value);
			float duration = fields[1].getFloat(value);
			// When either float is NaN the object is not shared.
			if (Float.isNaN(start) || Float.isNaN(duration)) {
				return value;
			}
			Object begin = GTYsmVectors.numericKey(fields[2].get(value));
			Object end = GTYsmVectors.numericKey(fields[3].get(value));
			// A null key from either field leaves the frame unshared.
			if (begin == null || end == null) {
				return value;
			}
			// The raw float bits keep 0.0 and -0.0 as separate keys.
			NumericFrame key = new NumericFrame(Float.floatToRawIntBits(start), Float.floatToRawIntBits(duration), begin, end);
			synchronized (FRAMES) {
				Object existing = FRAMES.get(key);
				if (existing != null) {
					return existing;
				}
				// This cache is capped at 4096 entries. Later new frames are returned without
				// being stored.
				if (FRAMES.size() < 4096) {
					FRAMES.put(key, value);
				}
				return value;
			}
		} catch (IllegalAccessException | IllegalStateException exception) {
			return value;
		}
	}

	private record NumericFrame(int start, int duration, Object begin, Object end) {
	}
}
