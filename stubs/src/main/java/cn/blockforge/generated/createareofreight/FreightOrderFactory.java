// Stand-in for Create: AeroFreight (cn.blockforge.generated.createareofreight), written from the mod's callers.
package cn.blockforge.generated.createareofreight;

import cn.blockforge.generated.createareofreight.api.order.OrderIntroductionVariableContext;
import cn.blockforge.generated.createareofreight.infrastructure.config.OrderIntroductionConfig;

/** Builds freight orders. */
public final class FreightOrderFactory {
    private FreightOrderFactory() {
    }

    /** The introduction of a new order, from the template and content its order type names. */
    public static OrderIntroduction resolveIntroduction(OrderIntroductionVariableContext context, long seed, String template, String content) {
        return OrderIntroductionConfig.resolve(context, seed, template, content);
    }
}
