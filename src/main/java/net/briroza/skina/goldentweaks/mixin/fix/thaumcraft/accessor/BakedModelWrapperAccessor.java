/*
 * Lets code reach a wrapper's underlying model by casting the wrapper to this interface, with
 * Mixin generating the getter body.
 */
package net.briroza.skina.goldentweaks.mixin.fix.thaumcraft.accessor;

import net.minecraft.client.resources.model.BakedModel;
import net.neoforged.neoforge.client.model.BakedModelWrapper;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Exposes the wrapped {@code originalModel} of a {@link BakedModelWrapper}.
 */
@Mixin(value = BakedModelWrapper.class, remap = false)
public interface BakedModelWrapperAccessor {

    /**
     * The gt$ prefix keeps the generated method from clashing with members of the target class.
     */
    @Accessor("originalModel")
    BakedModel gt$getOriginalModel();
}
