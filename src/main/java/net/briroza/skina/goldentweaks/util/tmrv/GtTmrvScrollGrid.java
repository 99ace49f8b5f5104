/*
 * Declares a test of whether a mouse position, given as doubles, falls within the grid.
 */
package net.briroza.skina.goldentweaks.util.tmrv;

public interface GtTmrvScrollGrid {
    public boolean goldentweaks$contains(final double mouseX, final double mouseY);
}
