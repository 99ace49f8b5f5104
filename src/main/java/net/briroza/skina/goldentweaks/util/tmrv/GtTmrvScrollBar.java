/*
 * Declares scrolling by whole rows, plus a setter and getter for an attached scroll grid.
 */
package net.briroza.skina.goldentweaks.util.tmrv;

public interface GtTmrvScrollBar {
    boolean goldentweaks$scrollRows(int rows);

    void goldentweaks$setScrollGrid(GtTmrvScrollGrid grid);

    GtTmrvScrollGrid goldentweaks$getScrollGrid();
}
