// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.world.item.enchantment;

/** An enchantment, loaded from a data pack's enchantment folder. */
public class Enchantment {
}
