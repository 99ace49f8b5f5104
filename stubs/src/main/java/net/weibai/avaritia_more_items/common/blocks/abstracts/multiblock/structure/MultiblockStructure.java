// Stand-in for Avaritia More Items (net.weibai.avaritia_more_items), written from the mod's callers.
package net.weibai.avaritia_more_items.common.blocks.abstracts.multiblock.structure;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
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

    /** The master and the bound ports, all a client's copy of the structure needs. */
    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.putLong("Master", master.asLong());
        ListTag list = new ListTag();
        for (MultiblockPortBinding port : ports) {
            CompoundTag entry = new CompoundTag();
            entry.putLong("Pos", port.pos().asLong());
            entry.putString("Type", port.type().name());
            entry.putBoolean("Input", port.isInput());
            entry.putString("Tier", port.tier().name());
            list.add(entry);
        }
        tag.put("Ports", list);
        return tag;
    }

    /** A client's copy from {@link #save()}: without the pattern match, it is never checked against the blocks. */
    public static MultiblockStructure load(CompoundTag tag) {
        List<MultiblockPortBinding> ports = new ArrayList<>();
        ListTag list = tag.getList("Ports", Tag.TAG_COMPOUND);
        for (int index = 0; index < list.size(); index++) {
            CompoundTag entry = list.getCompound(index);
            MultiblockPortTypes type = Arrays.stream(MultiblockPortTypes.values())
                    .filter(candidate -> candidate.name().equals(entry.getString("Type"))).findFirst().orElseThrow();
            ports.add(new MultiblockPortBinding(BlockPos.of(entry.getLong("Pos")), type, entry.getBoolean("Input"),
                    MultiblockPortTier.valueOf(entry.getString("Tier"))));
        }
        return new MultiblockStructure(BlockPos.of(tag.getLong("Master")), null, null, ports);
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
