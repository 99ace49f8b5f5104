// Stand-in for Applied Energistics 2 (appeng), written from the mod's callers.
package appeng.blockentity.crafting;

import java.util.EnumSet;
import java.util.Set;

import appeng.api.networking.IGrid;
import appeng.helpers.patternprovider.PatternProviderLogic;
import appeng.helpers.patternprovider.PatternProviderLogicHost;
import appeng.me.ManagedGridNode;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;

/** The pattern provider block ("ae2:pattern_provider"), on the given grid. */
public class PatternProviderBlockEntity extends BlockEntity implements PatternProviderLogicHost {
    public final ManagedGridNode mainNode;
    public final Set<Direction> targets = EnumSet.noneOf(Direction.class);
    public int saves;
    private final PatternProviderLogic logic;

    public PatternProviderBlockEntity(BlockPos pos, IGrid grid) {
        super(pos);
        this.mainNode = new ManagedGridNode(grid);
        this.logic = new PatternProviderLogic(mainNode, this);
    }

    @Override
    public PatternProviderLogic getLogic() {
        return logic;
    }

    /**
     * Only counts calls in this stub; AE2's saveChanges marks the block entity changed so that it
     * gets saved.
     */
    @Override
    public void saveChanges() {
        saves++;
    }

    @Override
    public Set<Direction> getTargets() {
        return targets;
    }

    @Override
    public BlockEntity getBlockEntity() {
        return this;
    }

    @Override
    public ItemStack getTerminalIcon() {
        var item = BuiltInRegistries.ITEM.get(ResourceLocation.parse("ae2:pattern_provider"));
        return item == null ? ItemStack.EMPTY : new ItemStack(item);
    }
}
