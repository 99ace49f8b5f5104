// Stand-in for Avaritia More Items (net.weibai.avaritia_more_items), written from the mod's callers.
package net.weibai.avaritia_more_items.common.blocks.abstracts.multiblock.structure;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.weibai.avaritia_more_items.common.blocks.abstracts.multiblock.pattern.AMiBlockPattern;
import net.weibai.avaritia_more_items.common.blocks.abstracts.multiblock.port.MultiblockPortBlock;
import net.weibai.avaritia_more_items.common.blocks.abstracts.multiblock.port.MultiblockPortTier;
import net.weibai.avaritia_more_items.common.blocks.abstracts.multiblock.port.MultiblockPortTypes;
import net.weibai.avaritia_more_items.common.blocks.abstracts.multiblock.port.PortMode;

/** A formed multiblock: the pattern match, its master and the ports bound in it. */
public class MultiblockStructure {
    private final BlockPos master;
    private final AMiBlockPattern pattern;
    private final AMiBlockPattern.BlockPatternMatch match;
    private final List<MultiblockPortBinding> ports;

    private MultiblockStructure(BlockPos master, AMiBlockPattern pattern, AMiBlockPattern.BlockPatternMatch match,
            List<MultiblockPortBinding> ports) {
        this.master = master;
        this.pattern = pattern;
        this.match = match;
        this.ports = List.copyOf(ports);
    }

    public static MultiblockStructure of(Level level, BlockPos master, AMiBlockPattern pattern, AMiBlockPattern.BlockPatternMatch match) {
        return new MultiblockStructure(master, pattern, match, collectPorts(level, match.blocks().keySet()));
    }

    /**
     * Binds a port for each port kind whose capability a port block offers, as an input or an
     * output by the block's mode; every port gets the basic tier.
     */
    private static List<MultiblockPortBinding> collectPorts(Level level, Collection<BlockPos> positions) {
        List<MultiblockPortBinding> bindings = new ArrayList<>();
        for (BlockPos pos : positions) {
            BlockState state = level.getBlockState(pos);
            if (!(state.getBlock() instanceof MultiblockPortBlock port)) {
                continue;
            }
            MultiblockPortTier tier = MultiblockPortTier.BASIC;
            for (MultiblockPortTypes type : MultiblockPortTypes.values()) {
                if (type.capability(level, pos) != null) {
                    bindings.add(new MultiblockPortBinding(pos, type, port.mode() == PortMode.INPUT, tier));
                }
            }
        }
        return bindings;
    }

    public Iterable<MultiblockPortBinding> getPorts() {
        return ports;
    }

    public BlockPos getMaster() {
        return master;
    }

    public boolean isFullyLoaded(Level level) {
        return match.blocks().keySet().stream().allMatch(level::isLoaded);
    }

    /** Whether the blocks still match the pattern where it formed. */
    public boolean stillValid(Level level) {
        return pattern.matches(level, match.anchor(), match.forwards(), match.up(), match.mirrored()) != null;
    }

    /** The same structure with its ports bound anew. */
    public MultiblockStructure refreshPorts(Level level) {
        return new MultiblockStructure(master, pattern, match, collectPorts(level, match.blocks().keySet()));
    }

    public Collection<BlockPos> getBlocksExcludingMaster() {
        return match.blocks().keySet().stream().filter(pos -> !pos.equals(master)).toList();
    }

    /** The first requirement the bound ports fall short of, or null. */
    public PortRequirement firstUnsatisfied(List<PortRequirement> requirements) {
        for (PortRequirement requirement : requirements) {
            long count = ports.stream().filter(port -> port.type() == requirement.type() && port.isInput() == requirement.input()).count();
            if (count < requirement.count()) {
                return requirement;
            }
        }
        return null;
    }
}
