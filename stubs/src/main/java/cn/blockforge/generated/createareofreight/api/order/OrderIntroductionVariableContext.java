// Stand-in for Create: AeroFreight (cn.blockforge.generated.createareofreight), written from the mod's callers.
package cn.blockforge.generated.createareofreight.api.order;

/** What an order's introduction text may name. */
public record OrderIntroductionVariableContext(String orderId, String orderType, String cargo, String cargoTemplate, int width,
        int height, int length, int distance, String destination, String rewardPool) {
}
