// Stand-in for ae2fct (me.myogoo.ae2fct), written from the mod's callers.
package me.myogoo.ae2fct.init;

import me.myogoo.ae2fct.codec.VirtualFluid;

import net.minecraft.core.component.DataComponentType;

public final class AE2FCTDataComponent {
    public static final DataComponentType<VirtualFluid> VIRTUAL_FLUID = new DataComponentType<>() {
    };

    private AE2FCTDataComponent() {
    }
}
