// Stand-in for Thaumcraft (thaumcraft), written from the mod's callers.
package thaumcraft.client.gui.thaumonomicon;

import java.util.ArrayList;
import java.util.List;

import thaumcraft.api.aspects.Aspect;
import thaumcraft.api.aspects.AspectList;

/** Where a recipe page puts its aspect costs. */
public final class RecipePageLayout {
    private RecipePageLayout() {
    }

    public record AspectSlot(int x, int y, Aspect aspect, int amount) {
    }

    /** All the aspects in one row, centred in the width. */
    public static List<AspectSlot> centeredAspectCost(AspectList aspects, int x, int y, int width) {
        List<AspectSlot> slots = new ArrayList<>();
        Aspect[] all = aspects.getAspects();
        int start = x + (width - all.length * 18) / 2;
        for (int i = 0; i < all.length; i++) {
            slots.add(new AspectSlot(start + i * 18, y, all[i], aspects.getAmount(all[i])));
        }
        return slots;
    }

    /** All the aspects in one column under the crucible. */
    public static List<AspectSlot> crucibleAspectCost(AspectList aspects, int pageX, int pageY) {
        List<AspectSlot> slots = new ArrayList<>();
        Aspect[] all = aspects.getAspects();
        for (int i = 0; i < all.length; i++) {
            slots.add(new AspectSlot(pageX + 48, pageY + 100 + i * 18, all[i], aspects.getAmount(all[i])));
        }
        return slots;
    }
}
