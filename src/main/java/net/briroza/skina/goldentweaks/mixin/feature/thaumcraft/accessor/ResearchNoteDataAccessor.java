/*
 * Exposes a Mixin-generated setter so other code can write the complete field of ResearchNoteData.
 */
package net.briroza.skina.goldentweaks.mixin.feature.thaumcraft.accessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

import thaumcraft.common.research.ResearchNoteData;

@Mixin(ResearchNoteData.class)
public interface ResearchNoteDataAccessor {
    /**
     * Writes the target's complete field directly, with no other side effect.
     */
    @Accessor("complete")
    void gt$setComplete(boolean complete);
}
