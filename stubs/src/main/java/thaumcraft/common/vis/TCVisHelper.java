// Stand-in for Thaumcraft (thaumcraft), written from the mod's callers.
package thaumcraft.common.vis;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import thaumcraft.api.aspects.Aspect;
import thaumcraft.api.aspects.AspectList;

/** The vis that wands, amulets and collars hold, per stack. */
public final class TCVisHelper {
    private static final Map<ItemStack, AspectList> VIS = new WeakHashMap<>();
    /** Vis a relay gives an amulet each time it recharges it. */
    public static final int RELAY_CHARGE = 5;
    /** The living entities that stand in reach of a vis relay. */
    public static final Map<LivingEntity, Boolean> NEAR_RELAY = new WeakHashMap<>();

    private TCVisHelper() {
    }

    public static int getVis(ItemStack stack, Aspect aspect) {
        return VIS.getOrDefault(stack, new AspectList()).getAmount(aspect);
    }

    /** Adds up to amount vis, never past capacity; returns what was (or would be) added. */
    public static int addRealVis(ItemStack stack, Aspect aspect, int amount, int capacity, boolean simulate) {
        int added = Math.max(0, Math.min(amount, capacity - getVis(stack, aspect)));
        if (!simulate && added > 0) {
            VIS.computeIfAbsent(stack, s -> new AspectList()).add(aspect, added);
        }
        return added;
    }

    /** Moves all of the amulet's vis into the wand. */
    public static void transferAmuletToHeldWand(ItemStack amulet, ItemStack wand) {
        AspectList vis = VIS.remove(amulet);
        if (vis != null) {
            for (Aspect aspect : vis.getAspects()) {
                addRealVis(wand, aspect, vis.getAmount(aspect), Integer.MAX_VALUE, false);
            }
        }
    }

    /** Tops the amulet up from the nearest relay, if one is in reach. */
    public static void rechargeAmuletFromNearestRelay(LivingEntity wearer, ItemStack amulet) {
        if (NEAR_RELAY.getOrDefault(wearer, false)) {
            addRealVis(amulet, Aspect.AIR, RELAY_CHARGE, Integer.MAX_VALUE, false);
        }
    }
}
