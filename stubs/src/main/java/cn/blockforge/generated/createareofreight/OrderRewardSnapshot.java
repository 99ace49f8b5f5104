// Stand-in for Create: AeroFreight (cn.blockforge.generated.createareofreight), written from the mod's callers.
package cn.blockforge.generated.createareofreight;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;

/** The reward preview an order keeps: its first rewards. */
public final class OrderRewardSnapshot {
    private OrderRewardSnapshot() {
    }

    public static <T> List<T> inline(List<T> rewards) {
        return List.copyOf(rewards.subList(0, Math.min(8, rewards.size())));
    }

    public static List<String> readSummary(CompoundTag tag) {
        ListTag list = tag.getList("rewards", 8);
        List<String> rewards = new ArrayList<>();
        for (int i = 0; i < list.size() && i < 8; i++) {
            rewards.add(((StringTag) list.get(i)).getAsString());
        }
        return rewards;
    }
}
