// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;

public final class Attributes {
    public static final Holder<Attribute> MAX_HEALTH = Holder.direct(new Attribute(20));
    public static final Holder<Attribute> ATTACK_DAMAGE = Holder.direct(new Attribute(2));

    private Attributes() {
    }
}
