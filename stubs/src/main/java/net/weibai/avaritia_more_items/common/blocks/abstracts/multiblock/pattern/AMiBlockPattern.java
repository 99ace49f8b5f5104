// Stand-in for Avaritia More Items (net.weibai.avaritia_more_items), written from the mod's callers.
package net.weibai.avaritia_more_items.common.blocks.abstracts.multiblock.pattern;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Vec3i;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A multiblock shape: pattern[z][y] rows of x symbols, each symbol a block check, '?' anything.
 * Cell (x, y, z) lies x steps right of the front-top-left anchor, y steps down and z steps along
 * forwards; right is forwards cross up, flipped when mirrored.
 */
public class AMiBlockPattern {
    public static final char ANY = '?';

    private final List<List<String>> pattern;
    private final Map<Character, Predicate<BlockState>> keys;
    private final int masterX;
    private final int masterY;
    private final int masterZ;

    public AMiBlockPattern(List<List<String>> pattern, Map<Character, Predicate<BlockState>> keys, int masterX, int masterY, int masterZ) {
        this.pattern = pattern;
        this.keys = keys;
        this.masterX = masterX;
        this.masterY = masterY;
        this.masterZ = masterZ;
    }

    public int getMasterX() {
        return masterX;
    }

    public int getMasterY() {
        return masterY;
    }

    public int getMasterZ() {
        return masterZ;
    }

    /** The cell's world position for this anchor and orientation. */
    public static BlockPos cell(BlockPos anchor, Direction forwards, Direction up, boolean mirrored, int x, int y, int z) {
        Vec3i cross = forwards.getNormal().cross(up.getNormal());
        Direction right = Direction.fromDelta(cross.getX(), cross.getY(), cross.getZ());
        if (right == null) {
            right = forwards;
        }
        if (mirrored) {
            right = right.getOpposite();
        }
        return anchor.relative(right, x).relative(up, -y).relative(forwards, z);
    }

    /** The checked cells and the master, or null when a cell's block does not fit. */
    public BlockPatternMatch matches(Level level, BlockPos anchor, Direction forwards, Direction up, boolean mirrored) {
        Map<BlockPos, Character> blocks = new LinkedHashMap<>();
        for (int z = 0; z < pattern.size(); z++) {
            List<String> layers = pattern.get(z);
            for (int y = 0; y < layers.size(); y++) {
                String row = layers.get(y);
                for (int x = 0; x < row.length(); x++) {
                    char symbol = row.charAt(x);
                    if (symbol == ANY) {
                        continue;
                    }
                    BlockPos pos = cell(anchor, forwards, up, mirrored, x, y, z);
                    Predicate<BlockState> check = keys.get(symbol);
                    if (check == null || !check.test(level.getBlockState(pos))) {
                        return null;
                    }
                    blocks.put(pos, symbol);
                }
            }
        }
        return new BlockPatternMatch(anchor, forwards, up, mirrored, cell(anchor, forwards, up, mirrored, masterX, masterY, masterZ), blocks);
    }

    /** Where and how the pattern matched, with every checked cell's position and symbol. */
    public record BlockPatternMatch(BlockPos anchor, Direction forwards, Direction up, boolean mirrored, BlockPos master,
            Map<BlockPos, Character> blocks) {
    }
}
