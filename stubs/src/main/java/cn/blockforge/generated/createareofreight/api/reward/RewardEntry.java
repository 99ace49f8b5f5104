// Stand-in for Create: AeroFreight (cn.blockforge.generated.createareofreight), written from the mod's callers.
package cn.blockforge.generated.createareofreight.api.reward;

/** One reward row: the item, its chance weight and its quantity weight; guaranteed rows are always given. */
public record RewardEntry(String itemId, double chanceWeight, double quantityWeight, boolean guaranteed) {
    public RewardEntry(String itemId, double chanceWeight, double quantityWeight) {
        this(itemId, chanceWeight, quantityWeight, false);
    }
}
