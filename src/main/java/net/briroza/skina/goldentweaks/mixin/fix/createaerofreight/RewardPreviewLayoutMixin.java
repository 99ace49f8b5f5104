/*
 * Lowers the fourth int argument of RewardPreviewLayout.inline to at most six before the method
 * body reads it, so the layout never lays out more than six preview icons.
 */
package net.briroza.skina.goldentweaks.mixin.fix.createaerofreight;

import cn.blockforge.generated.createareofreight.client.ui.RewardPreviewLayout;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * Caps the preview count passed to {@code RewardPreviewLayout.inline} at six icons.
 */
@Mixin(value = RewardPreviewLayout.class, remap = false)
public abstract class RewardPreviewLayoutMixin {

    /**
     * With argsOnly true, ordinal 3 picks the fourth int parameter of inline.
     */
    @ModifyVariable(method = "inline", at = @At("HEAD"), argsOnly = true, ordinal = 3)
    private static int gt$sixIcons(int previewCount) {
        // Counts of six or less pass through unchanged. For example, 9 becomes 6 and 4 stays 4.
        return Math.min(6, previewCount);
    }
}
