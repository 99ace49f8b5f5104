/*
 * Mixin accessor that lets other code read a screen's protected font field through a generated
 * getter, by casting the screen to this interface.
 */
package net.briroza.skina.goldentweaks.mixin.feature.alshanex_familiars.accessor;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Expose {@code Screen.font} (the protected font field).
 */
@Mixin(Screen.class)
public interface ScreenAccessor {
    @Accessor("font")
    Font goldentweaks$getFont();
}
