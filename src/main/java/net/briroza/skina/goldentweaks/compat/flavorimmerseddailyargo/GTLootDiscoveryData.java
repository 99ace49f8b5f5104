/*
 * Makes a smaller copy of loot-table discovery data by rebuilding each table's JSON with only the
 * type, name, value, pools, entries and children keys, at every depth. compact sends every table
 * through project into a new map with the same keys. project walks arrays element by element and
 * objects key by key. For example, {"type":"minecraft:item","name":"x","functions":[...]} becomes
 * {"type":"minecraft:item","name":"x"}.
 */
package net.briroza.skina.goldentweaks.compat.flavorimmerseddailyargo;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * 对{@code flavor_immersed_daily_argo}的战利品表发现数据做大小优化。
 *
 * <p>将每张表投影为仅含{@code type/name/value/pools/entries/children}字段的精简形态，
 * 丢弃function、condition等其余字段。</p>
 */
public final class GTLootDiscoveryData {

    private GTLootDiscoveryData() {
    }

    /**
     * 将发现数据表逐条投影为精简形态。
     *
     * @param <K>    表标识
     * @param tables 原始发现数据（不会被修改）
     * @return 逐表投影后的新副本
     */
    public static <K> Map<K, JsonElement> compact(@NotNull Map<K, JsonElement> tables) {
        Map<K, JsonElement> compact = new HashMap<>(tables.size());
        // A null table value stays null, because project returns null unchanged and HashMap
        // accepts null values.
        tables.forEach((k, table) -> compact.put(k, project(table)));
        return compact;
    }

    /**
     * 递归地仅保留指定字段的loot_table节点。
     *
     * @param element 原始表定义节点
     * @return 精简后的JSON节点；null、JSON null与原始值原样返回
     */
    private static JsonElement project(JsonElement element) {
        if (element == null || element.isJsonNull() || element.isJsonPrimitive()) {
            return element;
        }
        if (element.isJsonArray()) {
            // Element order is kept, and objects inside arrays are pruned too.
            JsonArray arr = new JsonArray(element.getAsJsonArray().size());
            for (JsonElement child : element.getAsJsonArray()) arr.add(project(child));
            return arr;
        }
        // 对象只保留下列字段，其余全部丢弃
        JsonObject source = element.getAsJsonObject();
        JsonObject result = new JsonObject();
        // Kept keys are added in this fixed order, not the source order. Keys missing from the
        // source are skipped, so an object with none of them becomes {}.
        for (String key : new String[]{"type", "name", "value", "pools", "entries", "children"}) {
            if (source.has(key)) result.add(key, project(source.get(key)));
        }
        return result;
    }
}
