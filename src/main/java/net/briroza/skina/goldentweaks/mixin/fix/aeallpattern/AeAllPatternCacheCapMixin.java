/*
 * Rewrites the literal 256 inside removeEldestEntry of the two anonymous classes, so their
 * eviction check compares against the smaller limit. Nothing else in those classes changes.
 */
package net.briroza.skina.goldentweaks.mixin.fix.aeallpattern;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/**
 * Caps the inner caches of ae2allpattern's {@code AggregatePatternExpander}
 * at 64 entries instead of 256.
 */
@Mixin(targets = {
        "io.github.langqi99.aeallpattern.aggregate.AggregatePatternExpander$1",
        "io.github.langqi99.aeallpattern.aggregate.AggregatePatternExpander$2"
}, remap = false)
public class AeAllPatternCacheCapMixin {
	@Unique
	private static final int GT_AEALLPATTERN_CACHE_LIMIT = 64;

	// require = 0 lets loading go on without error when a target has no 256 constant, and that
	// cache then keeps its own limit.
	@ModifyConstant(method = "removeEldestEntry", constant = @Constant(intValue = 256), require = 0)
	private int gt$capCacheEntries(int original) {
		// The original value is ignored, so every matched 256 in the method becomes 64.
		return GT_AEALLPATTERN_CACHE_LIMIT;
	}
}
