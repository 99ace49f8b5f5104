// Stand-in for Thaumic Energistics (thaumicenergistics), written from the mod's callers.
package thaumicenergistics.common.container;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;

import thaumicenergistics.common.container.slot.ArcaneCraftingResultSlot;
import thaumicenergistics.init.ModMenuTypes;

/** The ME arcane crafting terminal: the 3x3 grid first (menu slots 0 to 8), then the result. */
public class ContainerArcaneCraftingTerminal extends AbstractContainerMenu {
    private final Container grid = new SimpleContainer(9);
    private final Container result = new SimpleContainer(1);

    public ContainerArcaneCraftingTerminal(int containerId) {
        super(ModMenuTypes.ARCANE_CRAFTING_TERMINAL.get(), containerId);
        for (int i = 0; i < 9; i++) {
            addSlot(new Slot(grid, i, 8 + i % 3 * 18, 100 + i / 3 * 18));
        }
        addSlot(new ArcaneCraftingResultSlot(result, 0, 102, 118));
    }

    @Override
    public boolean stillValid(Player player) {
        return true;
    }
}
