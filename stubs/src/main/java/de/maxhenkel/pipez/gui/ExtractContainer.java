// Stand-in for Pipez (de.maxhenkel.pipez), written from the mod's callers.
package de.maxhenkel.pipez.gui;

import de.maxhenkel.pipez.blocks.tileentity.PipeLogicTileEntity;

import net.minecraft.core.Direction;
import net.minecraft.world.inventory.AbstractContainerMenu;

/** The menu of one side of a pipe. */
public class ExtractContainer extends AbstractContainerMenu {
    private final PipeLogicTileEntity pipe;
    private final Direction side;

    public ExtractContainer(int id, PipeLogicTileEntity pipe, Direction side) {
        super(null, id);
        this.pipe = pipe;
        this.side = side;
    }

    public PipeLogicTileEntity getPipe() {
        return pipe;
    }

    public Direction getSide() {
        return side;
    }
}
