// Stand-in for the Jade mod (snownee.jade), written from the mod's callers.
package snownee.jade.api.fluid;

import net.minecraft.world.level.material.Fluid;

/** A fluid and an amount, as Jade shows it. */
public record JadeFluidObject(Fluid type, long amount) {
    public static JadeFluidObject of(Fluid type, long amount) {
        return new JadeFluidObject(type, amount);
    }
}
