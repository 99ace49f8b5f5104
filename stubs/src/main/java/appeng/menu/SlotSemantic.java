// Stand-in for Applied Energistics 2 (appeng), written from the mod's callers.
package appeng.menu;

public record SlotSemantic(String id) {
}
