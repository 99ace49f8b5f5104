// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.world.item;

/** Where an item model is drawn, which picks the model's display transform. */
public enum ItemDisplayContext {
    NONE,
    GUI,
    GROUND,
    FIXED
}
