// Stand-in for Create: AeroFreight (cn.blockforge.generated.createareofreight), written from the mod's callers.
package cn.blockforge.generated.createareofreight.api.modifier;

/** An order modifier: its name and description keys, its score and its value. */
public record ModifierDefinition(String id, String category, String nameKey, String descriptionKey, int score, String value) {
}
