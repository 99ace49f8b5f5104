// Stand-in for Applied Energistics 2 (appeng), written from the mod's callers.
package appeng.client;

public record Point(int x, int y) {
}
