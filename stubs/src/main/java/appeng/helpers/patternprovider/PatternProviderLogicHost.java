// Stand-in for Applied Energistics 2 (appeng), written from the mod's callers.
package appeng.helpers.patternprovider;

import java.util.Set;

import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;

public interface PatternProviderLogicHost {
    PatternProviderLogic getLogic();

    void saveChanges();

    /** The sides the provider pushes patterns to. */
    Set<Direction> getTargets();

    BlockEntity getBlockEntity();

    /** The provider's item, which is also the machine type its upgrade cards are registered for. */
    ItemStack getTerminalIcon();
}
