// Stand-in for Apotheosis (dev.shadowsoffire.apotheosis), written from the mod's callers.
package dev.shadowsoffire.apotheosis.affix;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.stream.Stream;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;

/** The affixes of items, and of arrows shot from them. */
public final class AffixHelper {
    private static final Map<Object, List<AffixInstance>> AFFIXES = new WeakHashMap<>();

    private AffixHelper() {
    }

    public static void setAffixes(ItemStack stack, List<AffixInstance> affixes) {
        AFFIXES.put(stack, List.copyOf(affixes));
    }

    /** Gives an arrow the affixes of the item that shot it. */
    public static void copyFrom(ItemStack stack, Entity arrow) {
        AFFIXES.put(arrow, AFFIXES.getOrDefault(stack, List.of()));
    }

    public static Stream<AffixInstance> streamAffixes(ItemStack stack) {
        return AFFIXES.getOrDefault(stack, List.of()).stream();
    }

    public static Stream<AffixInstance> streamAffixes(AbstractArrow arrow) {
        return AFFIXES.getOrDefault(arrow, List.of()).stream();
    }
}
