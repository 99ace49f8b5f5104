package net.briroza.skina.goldentweaks.mixin.fix.linearbearing;

import org.spongepowered.asm.mixin.Mixin;

/**
 * Placeholder mixin targeting LinearBearing's main class; it carries no injections of its own.
 */
@Mixin(targets = "com.bearing.linearbearing.LinearBearing", remap = false)
public abstract class LinearBearingDummyMixin {
}
