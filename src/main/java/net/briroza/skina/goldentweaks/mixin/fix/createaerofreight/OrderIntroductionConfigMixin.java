/*
 * Gives profession introductions a personal version for each commissioner. When the shared
 * "goldentweaks_professions" text has been resolved, it resolves again using the commissioner's id
 * as the content.
 */
package net.briroza.skina.goldentweaks.mixin.fix.createaerofreight;

import cn.blockforge.generated.createareofreight.OrderIntroduction;
import cn.blockforge.generated.createareofreight.infrastructure.config.OrderIntroductionConfig;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = OrderIntroductionConfig.class, remap = false)
public abstract class OrderIntroductionConfigMixin {
    @Inject(method = "resolve(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;IIIILjava/lang/String;JLjava/lang/String;Ljava/lang/String;)Lcn/blockforge/generated/createareofreight/OrderIntroduction;", at = @At("RETURN"), cancellable = true)
    private static void gt$personalText(String id, String type, String cargo, String cargoTemplate, int width, int height, int length, int distance, String destination, long seed, String template, String content, CallbackInfoReturnable<OrderIntroduction> cir) {
        OrderIntroduction base = cir.getReturnValue();
        // Only profession templates with content ending in "_sell" and a non-blank commissioner id
        // qualify; everything else keeps its original result.
        if (!"goldentweaks_professions".equals(template) || content == null || !content.endsWith("_sell") || base.commissionerId().isBlank()) return;
        // Every argument is reused except content, which becomes the commissioner id; this call
        // passes through this injection again.
        OrderIntroduction personal = OrderIntroductionConfig.resolve(id, type, cargo, cargoTemplate, width, height, length, distance, destination, seed, template, base.commissionerId());
        // If no personal template matches, the blank template id leaves the profession-wide
        // introduction in place.
        if (!personal.templateId().isBlank()) cir.setReturnValue(personal);
    }
}
