/*
 * Gives three visual entity classes, named as strings, an empty lerpTo. Client position
 * interpolation updates for these entities are therefore dropped.
 */
package net.briroza.skina.goldentweaks.mixin.fix.academy;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(targets = {
        "com.mohistmc.academy.entity.StormWingVisualEntity",
        "com.mohistmc.academy.entity.ShieldEffectEntity",
        "com.mohistmc.academy.entity.MeltdownBeamEntity"
})
public class PlayerFollowVisualSmoothMixin {
    // 这些视觉实体跟随玩家渲染；忽略位置插值更新（lerpTo 置空），避免跟随时顿挫
    public void lerpTo(double x, double y, double z, float yRot, float xRot, int lerpSteps) {
    }
}
