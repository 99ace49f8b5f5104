/*
 * Mixin accessor that reads the menu's private encodedPatternSlot field when code casts a
 * PatternEncodingAccessTermMenu instance to this interface.
 */
package net.briroza.skina.goldentweaks.mixin.fix.ae2peat.accessor;

import appeng.menu.slot.RestrictedInputSlot;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

import yuuki1293.ae2peat.menu.PatternEncodingAccessTermMenu;

/**
 * Exposes the encoded-pattern slot of {@link PatternEncodingAccessTermMenu}.
 */
@Mixin(PatternEncodingAccessTermMenu.class)
public interface PatternEncodingAccessTermMenuAccessor {

    /**
     * Returns the slot held by the menu. The goldentweaks$ prefix keeps the generated method apart
     * from the target's own members.
     */
    @Accessor("encodedPatternSlot")
    RestrictedInputSlot goldentweaks$getEncodedPatternSlot();
}
