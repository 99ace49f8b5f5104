/*
 * Mixin generates the getter; cast a SimpleTexture to this interface to read its ResourceLocation.
 */
package net.briroza.skina.goldentweaks.mixin.fix.geckolib.accessor;

import net.minecraft.client.renderer.texture.SimpleTexture;
import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Accessor for SimpleTexture's private {@code location} field.
 */
@Mixin(SimpleTexture.class)
public interface SimpleTextureAccessor {

    @Accessor("location")
    ResourceLocation goldentweaks$getLocation();
}
