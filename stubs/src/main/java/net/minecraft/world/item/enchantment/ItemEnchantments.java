// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.world.item.enchantment;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.Holder;

/** The enchantments on a stack with their levels. */
public final class ItemEnchantments {
    private final Map<Holder<Enchantment>, Integer> levels = new LinkedHashMap<>();

    public Set<Holder<Enchantment>> keySet() {
        return levels.keySet();
    }

    /** The level of the enchantment, whichever holder names it. */
    public int getLevel(Holder<Enchantment> enchantment) {
        return levels.entrySet().stream().filter(entry -> entry.getKey().value() == enchantment.value())
                .mapToInt(Map.Entry::getValue).findFirst().orElse(0);
    }

    public void set(Holder<Enchantment> enchantment, int level) {
        levels.keySet().removeIf(holder -> holder.value() == enchantment.value());
        if (level > 0) {
            levels.put(enchantment, level);
        }
    }
}
