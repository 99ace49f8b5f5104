// Stand-in for mio_icif (Singularity Iteration), written from the mod's callers.
package com.miophas.singularity_iteration.common.effect;

import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffect;

public final class mio_icif_effects {
    public static final Holder<MobEffect> RADIATION = Holder.direct(new MobEffect());

    private mio_icif_effects() {
    }
}
