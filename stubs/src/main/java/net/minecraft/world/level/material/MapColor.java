// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.world.level.material;

public final class MapColor {
    public static final MapColor COLOR_BLACK = new MapColor(0x191919);

    public final int col;

    private MapColor(int col) {
        this.col = col;
    }
}
