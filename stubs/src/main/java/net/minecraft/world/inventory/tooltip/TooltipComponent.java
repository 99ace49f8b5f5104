// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.world.inventory.tooltip;

/** Extra tooltip content an item can show, such as a picture. */
public interface TooltipComponent {
}
