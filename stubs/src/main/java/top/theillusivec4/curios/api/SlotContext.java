// Stand-in for Curios (top.theillusivec4.curios), written from the mod's callers.
package top.theillusivec4.curios.api;

/** A curio slot: its type and index. */
public record SlotContext(String identifier, int index) {
}
