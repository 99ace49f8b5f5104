// Stand-in for Applied Energistics 2 (appeng), written from the mod's callers.
package appeng.me;

import java.util.function.BiConsumer;

import appeng.api.networking.IGrid;
import appeng.api.networking.IGridNode;
import appeng.api.networking.IManagedGridNode;

/** A device's node: on the given grid (or none) and active while powered. */
public class ManagedGridNode implements IManagedGridNode, IGridNode {
    private final IGrid grid;
    public boolean active = true;

    public ManagedGridNode(IGrid grid) {
        this.grid = grid;
    }

    @Override
    public boolean ifPresent(BiConsumer<IGrid, IGridNode> action) {
        if (grid == null) {
            return false;
        }
        action.accept(grid, this);
        return true;
    }

    @Override
    public boolean isActive() {
        return grid != null && active;
    }

    @Override
    public IGrid getGrid() {
        return grid;
    }
}
