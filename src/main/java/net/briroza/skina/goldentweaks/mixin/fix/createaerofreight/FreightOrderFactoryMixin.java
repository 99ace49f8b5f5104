/*
 * Gives orders from the mod's profession sell pools their own introduction text. It swaps the
 * introduction's template and content when the reward pool matches, and falls back to the caller's
 * values otherwise.
 */
package net.briroza.skina.goldentweaks.mixin.fix.createaerofreight;

import cn.blockforge.generated.createareofreight.FreightOrderFactory;
import cn.blockforge.generated.createareofreight.OrderIntroduction;
import cn.blockforge.generated.createareofreight.api.order.OrderIntroductionVariableContext;
import cn.blockforge.generated.createareofreight.infrastructure.config.OrderIntroductionConfig;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(value = FreightOrderFactory.class, remap = false)
public abstract class FreightOrderFactoryMixin {
    @Redirect(method = "resolveIntroduction", at = @At(value = "INVOKE", target = "Lcn/blockforge/generated/createareofreight/infrastructure/config/OrderIntroductionConfig;resolve(Lcn/blockforge/generated/createareofreight/api/order/OrderIntroductionVariableContext;JLjava/lang/String;Ljava/lang/String;)Lcn/blockforge/generated/createareofreight/OrderIntroduction;"))
    private static OrderIntroduction gt$professionIntroduction(OrderIntroductionVariableContext context, long seed, String template, String content) {
        // A pool such as "goldentweaks_bountiful_farmer_sell" yields the content "farmer_sell",
        // because the substring keeps the "_sell" suffix. A null pool skips straight to the
        // original resolve.
        String pool = context.rewardPool(); String prefix = "goldentweaks_bountiful_";
        if (pool != null && pool.startsWith(prefix) && pool.endsWith("_sell")) {
            OrderIntroduction introduction = OrderIntroductionConfig.resolve(context, seed, "goldentweaks_professions", pool.substring(prefix.length()));
            // A blank template id means the profession template produced nothing, so the code
            // falls through to the caller's own template and content.
            if (!introduction.templateId().isBlank()) return introduction;
        }
        return OrderIntroductionConfig.resolve(context, seed, template, content);
    }
}
