// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.world.inventory.tooltip;

/** Extra content an item's tooltip carries. */
public interface TooltipComponent {
}
