/*
 * Passes each texture name returned by the block face deserializer through
 * GTModelTextureNames.share. Faces from many models can then hold one common string per distinct
 * name instead of separate equal copies.
 */
package net.briroza.skina.goldentweaks.mixin.fix.model;

import net.briroza.skina.goldentweaks.util.GTModelTextureNames;
import net.minecraft.client.renderer.block.model.BlockElementFace;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Shares texture name strings read while deserializing block model faces, so that
 * equal names loaded from many models resolve to a common instance.
 */
@Mixin(BlockElementFace.Deserializer.class)
public abstract class BlockElementFaceDeserializerMixin {

    /**
     * Runs at every return of getTexture, after the name has been read. cancellable must be set or
     * the call to setReturnValue is rejected.
     */
    @Inject(method = "getTexture", at = @At("RETURN"), cancellable = true)
    private void gt$shareTextureName(CallbackInfoReturnable<String> cir) {
        // Whatever share returns becomes the face's texture name, so its result must equal the
        // input string.
        cir.setReturnValue(GTModelTextureNames.share(cir.getReturnValue()));
    }
}
