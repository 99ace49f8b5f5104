// Stand-in for Applied Energistics 2 (appeng), written from the mod's callers.
package appeng.api.networking;

import java.util.function.BiConsumer;

public interface IManagedGridNode {
    /** Runs the action with the grid and node when the node is on a grid; tells whether it ran. */
    boolean ifPresent(BiConsumer<IGrid, IGridNode> action);

    boolean isActive();

    IGrid getGrid();
}
