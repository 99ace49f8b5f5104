/*
 * Deduplicates objects of one named class by reading two floats and five object fields through
 * reflection. Each object field is keyed with GTYsmVectors.numericKey, and all seven parts form
 * one record key. The first object stored under an equal key is returned in place of later equal
 * ones. A NaN float, an unkeyable field or a reflection error returns the input as it is.
 */
package net.briroza.skina.goldentweaks.compat.yesstevemodel;

import it.unimi.dsi.fastutil.objects.Object2ObjectOpenHashMap;

import java.lang.reflect.Field;

import org.jetbrains.annotations.Nullable;

public final class GTYsmSplineFrames {
	private static final Object2ObjectOpenHashMap<NumericFrame, Object> FRAMES = new Object2ObjectOpenHashMap<>();
	/**
	 * Three fields come from the superclass and four from the class itself. Index order decides
	 * which key slot each value fills, so reordering this array changes the keys.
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
						type.getDeclaredField("O0o0OoOOooOo0O0OOoo0Oo00"),
						type.getDeclaredField("OoooO0OO0000O00oo0Oo00OO"),
						type.getDeclaredField("oOOO00ooO0oOOoOOo0OoOOOo"),
				};
				for (Field field : fields) {
					field.setAccessible(true);
				}
				return fields;
			} catch (ReflectiveOperationException exception) {
				throw new IllegalStateException("Missing YSM spline frame fields", exception);
			}
		}
	};

	private GTYsmSplineFrames() {
	}

	@Nullable
	public static Object share(@Nullable Object value) {
		if (value == null || !value.getClass().getName().equals("com.elfmcys.yesstevemodel.O000oOo0o0OOo0000oooo0O0")) {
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
			Object post = GTYsmVectors.numericKey(fields[4].get(value));
			Object right = GTYsmVectors.numericKey(fields[5].get(value));
			Object after = GTYsmVectors.numericKey(fields[6].get(value));
			// If any of the five fields has no key, the frame is not shared.
			if (begin == null || end == null || post == null || right == null || after == null) {
				return value;
			}
			// The floats go in as raw bits, so 0.0 and -0.0 make different keys. The other five
			// slots rely on the equality of the numericKey results.
			NumericFrame key = new NumericFrame(
					Float.floatToRawIntBits(start), Float.floatToRawIntBits(duration), begin, end, post, right, after);
			synchronized (FRAMES) {
				Object existing = FRAMES.get(key);
				if (existing != null) {
					return existing;
				}
				// This cache is capped at 4096 entries, and values past the cap are returned
				// unstored.
				if (FRAMES.size() < 4096) {
					FRAMES.put(key, value);
				}
				return value;
			}
		} catch (IllegalAccessException | IllegalStateException exception) {
			return value;
		}
	}

	private record NumericFrame(
			int start,
			int duration,
			Object begin,
			Object end,
			Object post,
			Object right,
			Object after
	) {
	}
}
