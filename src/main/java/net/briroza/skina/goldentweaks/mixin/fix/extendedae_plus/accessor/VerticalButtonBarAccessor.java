/*
 * Mixin accessor whose generated getter reads the private position field of an AE2
 * VerticalButtonBar cast to this interface.
 */
package net.briroza.skina.goldentweaks.mixin.fix.extendedae_plus.accessor;

import appeng.client.Point;
import appeng.client.gui.widgets.VerticalButtonBar;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Exposes the position of AE2's vertical button bar.
 */
@Mixin(VerticalButtonBar.class)
public interface VerticalButtonBarAccessor {

    @Accessor("position")
    Point gt$getPosition();
}
