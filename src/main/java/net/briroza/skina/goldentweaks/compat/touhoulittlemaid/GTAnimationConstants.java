/*
 * Makes equal animation numbers, vectors and keyframes share one instance. Each reuse method is
 * given the real constructor as an Operation; it either returns a cached object or calls that
 * constructor and caches the result. Numbers go through reuse, vectors through reuseVector, and
 * keyframes through reuseTransition, reuseLinear and reuseCatmull. A keyframe is cached only when
 * every vector it holds is a registered instance in CONSTANT_VECTOR_IDENTITIES: either one of the
 * 27 prebuilt vectors or one that reuseVector cached. Every cache has a size cap, and
 * clearNumericCaches empties all of them except the fixed tables.
 */
package net.briroza.skina.goldentweaks.compat.touhoulittlemaid;

import com.github.tartaricacid.touhoulittlemaid.geckolib3.core.keyframe.bone.BoneKeyFrame;
import com.github.tartaricacid.touhoulittlemaid.geckolib3.core.keyframe.bone.CatmullRomKeyFrame;
import com.github.tartaricacid.touhoulittlemaid.geckolib3.core.keyframe.bone.LinearKeyFrame;
import com.github.tartaricacid.touhoulittlemaid.geckolib3.core.keyframe.bone.TransitionKeyFrame;
import com.github.tartaricacid.touhoulittlemaid.geckolib3.core.keyframe.bone.Vector3v;
import com.github.tartaricacid.touhoulittlemaid.geckolib3.core.molang.value.DoubleValue;
import com.github.tartaricacid.touhoulittlemaid.geckolib3.core.molang.value.IValue;
import com.google.common.collect.Interner;
import com.google.common.collect.Interners;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.objects.Object2ObjectOpenHashMap;

import java.util.IdentityHashMap;
import java.util.Map;

public final class GTAnimationConstants {
	/**
	 * A Guava weak interner keeps one copy of each name, and that entry can be collected once
	 * nothing else refers to it.
	 */
	private static final Interner<String> BONE_NAMES = Interners.newWeakInterner();
	private static final BoneKeyFrame[] EMPTY_FRAMES = new BoneKeyFrame[0];
	/**
	 * This is kept apart from DoubleValue.ZERO because -0.0 == 0.0 is true while the raw bits
	 * differ, so a separate instance keeps the sign.
	 */
	private static final DoubleValue NEGATIVE_ZERO = new DoubleValue(-0.0D);
	private static final Vector3v[] VECTORS = new Vector3v[27];
	/**
	 * There are 27 * 27 = 729 slots, one for each (begin, post) pair of prebuilt vectors in a
	 * zero-duration transition. They are filled lazily and clearNumericCaches never empties them.
	 */
	private static final TransitionKeyFrame[] TRANSITIONS = new TransitionKeyFrame[VECTORS.length * VECTORS.length];
	private static final Long2ObjectOpenHashMap<DoubleValue> CONSTANTS = new Long2ObjectOpenHashMap<>();
	private static final Map<ConstantVector, Vector3v> NUMERIC_VECTORS = new Object2ObjectOpenHashMap<>();
	/**
	 * Membership is tested by reference, so a new vector that is equal in value but is a different
	 * object does not pass the keyframe guards.
	 */
	private static final Map<Vector3v, Boolean> CONSTANT_VECTOR_IDENTITIES = new IdentityHashMap<>();
	private static final Map<LinearFrame, LinearKeyFrame> LINEAR_FRAMES = new Object2ObjectOpenHashMap<>();
	private static final Map<CatmullFrame, CatmullRomKeyFrame> CATMULL_FRAMES = new Object2ObjectOpenHashMap<>();
	private static final Map<TransitionFrame, TransitionKeyFrame> NUMERIC_TRANSITIONS = new Object2ObjectOpenHashMap<>();

	// Every combination of 0, 1 and -0 per axis, indexed as base-3 digits (x * 9 + y * 3 + z).
	static {
		for (int i = 0; i < VECTORS.length; i++) {
			// Example: i = 14 gives 14 / 9 = 1, 14 / 3 % 3 = 1 and 14 % 3 = 2, which makes (ONE,
			// ONE, NEGATIVE_ZERO).
			VECTORS[i] = new Vector3v(component(i / 9), component(i / 3 % 3), component(i % 3));
			CONSTANT_VECTOR_IDENTITIES.put(VECTORS[i], Boolean.TRUE);
		}
	}

	private GTAnimationConstants() {
	}

	/**
	 * Each map is locked separately, so clearing is not atomic across caches. The identity map is
	 * refilled with the 27 prebuilt vectors so their keyframes stay cacheable. Vectors that
	 * reuseVector registered earlier are no longer accepted afterwards, so keyframes that use them
	 * go straight to the constructor.
	 */
	public static void clearNumericCaches() {
		synchronized (LINEAR_FRAMES) {
			LINEAR_FRAMES.clear();
		}
		synchronized (CATMULL_FRAMES) {
			CATMULL_FRAMES.clear();
		}
		synchronized (NUMERIC_TRANSITIONS) {
			NUMERIC_TRANSITIONS.clear();
		}
		synchronized (NUMERIC_VECTORS) {
			NUMERIC_VECTORS.clear();
			CONSTANT_VECTOR_IDENTITIES.clear();
			for (Vector3v vector : VECTORS) {
				CONSTANT_VECTOR_IDENTITIES.put(vector, Boolean.TRUE);
			}
		}
		synchronized (CONSTANTS) {
			CONSTANTS.clear();
		}
	}

	public static String reuseBoneName(String name) {
		// A null name is returned as null and is not interned.
		return name == null ? null : BONE_NAMES.intern(name);
	}

	public static BoneKeyFrame[] reuseEmptyFrames(BoneKeyFrame[] frames) {
		// Any zero-length array is swapped for one shared empty array. A null array throws
		// NullPointerException.
		return frames.length == 0 ? EMPTY_FRAMES : frames;
	}

	public static TransitionKeyFrame reuseTransition(double duration, Vector3v begin, Vector3v post, Operation<TransitionKeyFrame> original) {
		// The raw bits are 0 only for +0.0, so a duration of -0.0 skips the table and takes the
		// general path below.
		if (Double.doubleToRawLongBits(duration) == 0L) {
			int beginIndex = -1;
			int postIndex = -1;
			// The scan compares references against all 27 vectors with no early exit. An equal but
			// different vector leaves its index at -1.
			for (int i = 0; i < VECTORS.length; i++) {
				if (begin == VECTORS[i]) {
					beginIndex = i;
				}
				if (post == VECTORS[i]) {
					postIndex = i;
				}
			}
			if (beginIndex >= 0 && postIndex >= 0) {
				synchronized (TRANSITIONS) {
					// Example: begin at index 13 and post at index 0 give slot 13 * 27 + 0 = 351.
					int index = (beginIndex * VECTORS.length) + postIndex;
					if (TRANSITIONS[index] == null) {
						// The constructor runs inside the lock, so each slot is built at most
						// once.
						TRANSITIONS[index] = original.call(duration, begin, post);
					}
					return TRANSITIONS[index];
				}
			}
		}
		synchronized (NUMERIC_VECTORS) {
			// Unregistered vectors cannot be trusted to match by reference, so the frame is built
			// fresh and not cached.
			if (!CONSTANT_VECTOR_IDENTITIES.containsKey(begin) || !CONSTANT_VECTOR_IDENTITIES.containsKey(post)) {
				return original.call(duration, begin, post);
			}
		}
		// The duration is keyed by its raw bits, so 0.0 and -0.0 become different keys.
		TransitionFrame key = new TransitionFrame(Double.doubleToRawLongBits(duration), begin, post);
		synchronized (NUMERIC_TRANSITIONS) {
			TransitionKeyFrame cached = NUMERIC_TRANSITIONS.get(key);
			if (cached != null) {
				return cached;
			}
			TransitionKeyFrame result = original.call(duration, begin, post);
			// After 8192 entries, new transitions are still returned but are no longer stored.
			if (NUMERIC_TRANSITIONS.size() < 8192) {
				NUMERIC_TRANSITIONS.put(key, result);
			}
			return result;
		}
	}

	public static DoubleValue reuse(double value, Operation<DoubleValue> original) {
		// Both zeros pass the == test, and the raw bits then pick the matching shared instance.
		// NaN fails both checks and falls through to the bit-keyed map.
		if (value == 0.0D) {
			return Double.doubleToRawLongBits(value) == 0L ? DoubleValue.ZERO : NEGATIVE_ZERO;
		}
		if (value == 1.0D) {
			return DoubleValue.ONE;
		}
		long bits = Double.doubleToRawLongBits(value);
		synchronized (CONSTANTS) {
			DoubleValue cached = CONSTANTS.get(bits);
			if (cached != null) {
				return cached;
			}
			DoubleValue result = original.call(value);
			// The cap is 32768. Values beyond it are built and returned without being cached.
			if (CONSTANTS.size() < 32768) {
				CONSTANTS.put(bits, result);
			}
			return result;
		}
	}

	public static LinearKeyFrame reuseLinear(
			double start,
			double duration,
			Vector3v begin,
			Vector3v end,
			Vector3v post,
			Operation<LinearKeyFrame> original
	) {
		synchronized (NUMERIC_VECTORS) {
			// All three vectors must be registered instances before the frame can be shared.
			if (!CONSTANT_VECTOR_IDENTITIES.containsKey(begin)
					|| !CONSTANT_VECTOR_IDENTITIES.containsKey(end)
					|| !CONSTANT_VECTOR_IDENTITIES.containsKey(post)) {
				return original.call(start, duration, begin, end, post);
			}
		}
		LinearFrame key = new LinearFrame(
				Double.doubleToRawLongBits(start), Double.doubleToRawLongBits(duration), begin, end, post);
		synchronized (LINEAR_FRAMES) {
			LinearKeyFrame cached = LINEAR_FRAMES.get(key);
			if (cached != null) {
				return cached;
			}
			LinearKeyFrame result = original.call(start, duration, begin, end, post);
			// The cap is 32768 frames, and any overflow is returned uncached.
			if (LINEAR_FRAMES.size() < 32768) {
				LINEAR_FRAMES.put(key, result);
			}
			return result;
		}
	}

	public static CatmullRomKeyFrame reuseCatmull(
			double start,
			double duration,
			Vector3v left,
			Vector3v begin,
			Vector3v end,
			Vector3v right,
			Vector3v post,
			Operation<CatmullRomKeyFrame> original
	) {
		synchronized (NUMERIC_VECTORS) {
			// All five vectors must be registered instances before the frame can be cached.
			if (!CONSTANT_VECTOR_IDENTITIES.containsKey(left)
					|| !CONSTANT_VECTOR_IDENTITIES.containsKey(begin)
					|| !CONSTANT_VECTOR_IDENTITIES.containsKey(end)
					|| !CONSTANT_VECTOR_IDENTITIES.containsKey(right)
					|| !CONSTANT_VECTOR_IDENTITIES.containsKey(post)) {
				return original.call(start, duration, left, begin, end, right, post);
			}
		}
		CatmullFrame key = new CatmullFrame(
				Double.doubleToRawLongBits(start),
				Double.doubleToRawLongBits(duration),
				left,
				begin,
				end,
				right,
				post);
		synchronized (CATMULL_FRAMES) {
			CatmullRomKeyFrame cached = CATMULL_FRAMES.get(key);
			if (cached != null) {
				return cached;
			}
			CatmullRomKeyFrame result = original.call(start, duration, left, begin, end, right, post);
			// The Catmull-Rom cache is capped lower, at 16384 entries.
			if (CATMULL_FRAMES.size() < 16384) {
				CATMULL_FRAMES.put(key, result);
			}
			return result;
		}
	}

	public static Vector3v reuseVector(IValue x, IValue y, IValue z, Operation<Vector3v> original) {
		// Each component maps by reference to 0, 1 or 2 when it is one of the three shared
		// constants, and to -1 otherwise.
		int xIndex = componentIndex(x);
		int yIndex = componentIndex(y);
		int zIndex = componentIndex(z);
		if (xIndex >= 0 && yIndex >= 0 && zIndex >= 0) {
			// Example: ZERO, ONE and NEGATIVE_ZERO give 0 * 9 + 1 * 3 + 2 = 5.
			return VECTORS[(xIndex * 9) + (yIndex * 3) + zIndex];
		}
		// The exact class check turns away subclasses and any other IValue kind, and these are
		// built fresh.
		if (x == null || y == null || z == null
				|| x.getClass() != DoubleValue.class
				|| y.getClass() != DoubleValue.class
				|| z.getClass() != DoubleValue.class) {
			return original.call(x, y, z);
		}
		// Record equality compares the three components with DoubleValue.equals.
		ConstantVector key = new ConstantVector((DoubleValue) x, (DoubleValue) y, (DoubleValue) z);
		synchronized (NUMERIC_VECTORS) {
			Vector3v cached = NUMERIC_VECTORS.get(key);
			if (cached != null) {
				return cached;
			}
			Vector3v result = original.call(x, y, z);
			if (NUMERIC_VECTORS.size() < 32768) {
				NUMERIC_VECTORS.put(key, result);
				// Registering the result lets keyframes that use this vector be cached. Vectors
				// built past the cap are never registered.
				CONSTANT_VECTOR_IDENTITIES.put(result, Boolean.TRUE);
			}
			return result;
		}
	}

	/**
	 * Like the keys below, this relies on record-generated equals and hashCode over all of its
	 * components.
	 */
	private record ConstantVector(DoubleValue x, DoubleValue y, DoubleValue z) {
	}

	private record LinearFrame(
			long startBits,
			long durationBits,
			Vector3v begin,
			Vector3v end,
			Vector3v post
	) {
	}

	private record CatmullFrame(
			long startBits,
			long durationBits,
			Vector3v left,
			Vector3v begin,
			Vector3v end,
			Vector3v right,
			Vector3v post
	) {
	}

	private record TransitionFrame(long durationBits, Vector3v begin, Vector3v post) {
	}

	private static DoubleValue component(int index) {
		// Index 0 maps to ZERO, 1 to ONE and 2 to NEGATIVE_ZERO, matching componentIndex.
		return index == 0 ? DoubleValue.ZERO : index == 1 ? DoubleValue.ONE : NEGATIVE_ZERO;
	}

	private static int componentIndex(IValue value) {
		return value == DoubleValue.ZERO ? 0 : value == DoubleValue.ONE ? 1 : value == NEGATIVE_ZERO ? 2 : -1;
	}
}
