// Stand-in for CoFH Core / Thermal Series (cofh), written from the mod's callers.
package cofh.thermal.lib.util.recipes;

import java.util.List;

import cofh.lib.api.fluid.IFluidStackHolder;
import cofh.lib.api.inventory.IItemStackHolder;

public interface IThermalInventory {
    List<? extends IItemStackHolder> inputSlots();

    List<? extends IFluidStackHolder> inputTanks();
}
