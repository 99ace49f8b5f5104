// Stand-in for Create: AeroFreight (cn.blockforge.generated.createareofreight), written from the mod's callers.
package cn.blockforge.generated.createareofreight.admin;

import java.util.ArrayList;
import java.util.List;

import cn.blockforge.generated.createareofreight.infrastructure.config.RewardPoolFileConfig;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;

/** What the admin order editor shows and saves. */
public final class AdminOrderEditorService {
    private AdminOrderEditorService() {
    }

    /** The editor's lists: the general reward rows and the pool rows. */
    public record Snapshot(List<String> generalRewards, List<String> specialRewards) {
    }

    public static Snapshot snapshot() {
        RewardPoolFileConfig.Snapshot current = RewardPoolFileConfig.current();
        return new Snapshot(current.generalRaw(), RewardPoolFileConfig.flattenedSpecialRaw());
    }

    /** The first 512 strings of the published list under the key. */
    public static List<String> readList(CompoundTag payload, String key) {
        ListTag list = payload.getList(key, 8);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.size() && i < 512; i++) {
            rows.add(((StringTag) list.get(i)).getAsString());
        }
        return rows;
    }
}
