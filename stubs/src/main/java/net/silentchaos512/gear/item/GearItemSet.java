// Stand-in for Silent Gear (net.silentchaos512.gear), written from the mod's callers.
package net.silentchaos512.gear.item;

/** The items of one gear type. */
public class GearItemSet<T> {
    private final String name;

    public GearItemSet(String name) {
        this.name = name;
    }

    public String name() {
        return name;
    }
}
