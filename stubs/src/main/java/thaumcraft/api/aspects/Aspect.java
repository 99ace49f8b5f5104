// Stand-in for Thaumcraft (thaumcraft), written from the mod's callers.
package thaumcraft.api.aspects;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.network.chat.Component;

/** An aspect: a tag, a colour and the aspects it is made of; primal aspects have none. */
public class Aspect {
    private static final Map<String, Aspect> ASPECTS = new LinkedHashMap<>();

    public static final Aspect AIR = new Aspect("aer", 0xFFFF7E);
    public static final Aspect EARTH = new Aspect("terra", 0x56C000);
    public static final Aspect FIRE = new Aspect("ignis", 0xFF5A01);
    public static final Aspect WATER = new Aspect("aqua", 0x3CD4FC);
    public static final Aspect ORDER = new Aspect("ordo", 0xD5D4EC);
    public static final Aspect ENTROPY = new Aspect("perditio", 0x404040);

    private final String tag;
    private final int color;
    private final List<Aspect> components;

    /** Makes the aspect and registers it under its tag, replacing one with the same tag. */
    public Aspect(String tag, int color, Aspect... components) {
        this.tag = tag;
        this.color = color;
        this.components = List.of(components);
        ASPECTS.put(tag, this);
    }

    public static Aspect getAspect(String tag) {
        return ASPECTS.get(tag);
    }

    public static Map<String, Aspect> getAspects() {
        return Collections.unmodifiableMap(ASPECTS);
    }

    public String getTag() {
        return tag;
    }

    public String tag() {
        return tag;
    }

    public int getColor() {
        return color;
    }

    public Component displayName() {
        return Component.translatable("tc.aspect." + tag);
    }

    public boolean isPrimal() {
        return components.isEmpty();
    }

    public List<Aspect> components() {
        return components;
    }

    @Override
    public String toString() {
        return tag;
    }
}
