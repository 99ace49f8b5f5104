/*
 * Targets SimpleBakedModel at priority 100 but declares no members or injections, so it changes
 * nothing.
 */
package net.briroza.skina.goldentweaks.mixin.fix.acceleratedrendering;

import net.minecraft.client.resources.model.SimpleBakedModel;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(value = SimpleBakedModel.class, priority = 100)
public abstract class SimpleBakedModelMixin {
}
