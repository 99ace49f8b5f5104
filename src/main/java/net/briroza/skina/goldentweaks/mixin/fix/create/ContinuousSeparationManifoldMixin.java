/*
 * Both fields are shadowed from the nested manifold class, so the writes land on the real instance
 * fields, and values that reset leaves non-null are kept as they are.
 */
package net.briroza.skina.goldentweaks.mixin.fix.create;

import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * 在 ContinuousOBBCollider.ContinuousSeparationManifold 的 reset() 之后，
 * 将为 null 的 axis/normalAxis 设为 Vec3.ZERO，避免后续使用时出现 NPE。
 */
@Mixin(targets = "com.simibubi.create.foundation.collision.ContinuousOBBCollider$ContinuousSeparationManifold", remap = false)
public class ContinuousSeparationManifoldMixin {

    @Shadow(remap = false)
    private Vec3 axis;

    @Shadow(remap = false)
    private Vec3 normalAxis;

    @Inject(method = "reset", at = @At("TAIL"), remap = false)
    private void gt$replaceNullAxes(CallbackInfo ci) {
        // Vec3's fields are final, so sharing the ZERO constant cannot let one manifold change
        // another's axis.
        if (this.axis == null) this.axis = Vec3.ZERO;
        if (this.normalAxis == null) this.normalAxis = Vec3.ZERO;
    }
}
