// Stand-in for Create: AeroFreight (cn.blockforge.generated.createareofreight), written from the mod's callers.
package cn.blockforge.generated.createareofreight;

/** How an order's rewards are given. */
public record OrderRewardOptions(boolean preview) {
}
