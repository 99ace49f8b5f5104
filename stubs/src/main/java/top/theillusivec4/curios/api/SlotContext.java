// Stand-in for Curios (top.theillusivec4.curios), written from the mod's callers.
package top.theillusivec4.curios.api;

import net.minecraft.world.entity.LivingEntity;

/** Which curio slot (its type and index) of which wearer a stack sits in. */
public record SlotContext(String identifier, LivingEntity entity, int index) {
    /** A slot with no wearer named. */
    public SlotContext(String identifier, int index) {
        this(identifier, null, index);
    }
}
