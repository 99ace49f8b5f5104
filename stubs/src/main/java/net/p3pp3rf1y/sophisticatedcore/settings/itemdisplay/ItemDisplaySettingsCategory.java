// Stand-in for Sophisticated Core (net.p3pp3rf1y.sophisticatedcore), written from the mod's callers.
package net.p3pp3rf1y.sophisticatedcore.settings.itemdisplay;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.util.StringRepresentable;

/** Which slots a storage shows on its front, turned how, on which side. */
public class ItemDisplaySettingsCategory {
    private final List<Integer> slots = new ArrayList<>();
    private final Map<Integer, Integer> rotations = new HashMap<>();
    private DisplaySide displaySide = DisplaySide.FRONT;

    public List<Integer> getSlots() {
        return slots;
    }

    public int getRotation(int slot) {
        return rotations.getOrDefault(slot, 0);
    }

    public void setRotation(int slot, int rotation) {
        rotations.put(slot, rotation);
    }

    public int getZOffset(int slot) {
        return 0;
    }

    public DisplaySide getDisplaySide() {
        return displaySide;
    }

    public enum DisplaySide implements StringRepresentable {
        FRONT,
        LEFT,
        RIGHT;

        @Override
        public String getSerializedName() {
            return name().toLowerCase(java.util.Locale.ROOT);
        }
    }
}
