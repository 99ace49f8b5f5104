/*
 * Deduplicates objects of one named class. It reads two floats and three object fields by
 * reflection and turns each object field into a key with GTYsmVectors.numericKey. The first
 * instance stored under an equal key is returned in place of later ones. A NaN float, a null key
 * or a reflection failure leaves the value unchanged.
 */
package net.briroza.skina.goldentweaks.compat.yesstevemodel;

import it.unimi.dsi.fastutil.objects.Object2ObjectOpenHashMap;

import java.lang.reflect.Field;

import org.jetbrains.annotations.Nullable;

public final class GTYsmLinearFrames {
	private static final Object2ObjectOpenHashMap<NumericFrame, Object> FRAMES = new Object2ObjectOpenHashMap<>();
	/**
	 * The first three fields come from the superclass and the last two from the class itself.
	 * share reads them by position, so the order must stay as written.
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
				};
				for (Field field : fields) {
					field.setAccessible(true);
				}
				return fields;
			} catch (ReflectiveOperationException exception) {
				throw new IllegalStateException("Missing YSM linear frame fields", exception);
			}
		}
	};

	private GTYsmLinearFrames() {
	}

	@Nullable
	public static Object share(@Nullable Object value) {
		if (value == null || !value.getClass().getName().equals("com.elfmcys.yesstevemodel.oOOo0ooOOoo0ooOo0o0O0o00")) {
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
			// A null from numericKey means that field cannot be keyed, so the frame is left alone.
			if (begin == null || end == null || post == null) {
				return value;
			}
			// The floats are keyed by raw bits, so 0.0 and -0.0 count as different.
			NumericFrame key = new NumericFrame(Float.floatToRawIntBits(start), Float.floatToRawIntBits(duration), begin, end, post);
			synchronized (FRAMES) {
				Object existing = FRAMES.get(key);
				if (existing != null) {
					return existing;
				}
				// The cap is 8192 frames. Beyond it, values are returned without being stored.
				if (FRAMES.size() < 8192) {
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
			Object post
	) {
	}
}
