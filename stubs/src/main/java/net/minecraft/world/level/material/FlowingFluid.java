// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.world.level.material;

public abstract class FlowingFluid extends Fluid {
    public abstract boolean isSource();
}
