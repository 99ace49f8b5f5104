/*
 * Puts ObjectTagsCache in front of Thaumcraft's item aspect lookup: a cached answer is returned at
 * once, and every answer worked out is cached (ObjectTagsCache itself skips stacks with a component
 * patch and does nothing while its option is off).
 */
package net.briroza.skina.goldentweaks.mixin.fix.thaumcraft;

import net.briroza.skina.goldentweaks.compat.thaumcraft.ObjectTagsCache;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import thaumcraft.api.aspects.AspectList;
import thaumcraft.common.aspects.ItemAspectRegistry;

@Mixin(value = ItemAspectRegistry.class, remap = false)
public abstract class ObjectTagsCacheMixin {
    @Inject(method = "getObjectTags", at = @At("HEAD"), cancellable = true)
    private static void gt$cachedObjectTags(ItemStack stack, CallbackInfoReturnable<AspectList> cir) {
        AspectList cached = ObjectTagsCache.get(stack);
        if (cached != null) {
            cir.setReturnValue(cached);
        }
    }

    @Inject(method = "getObjectTags", at = @At("RETURN"))
    private static void gt$cacheObjectTags(ItemStack stack, CallbackInfoReturnable<AspectList> cir) {
        ObjectTagsCache.put(stack, cir.getReturnValue());
    }
}
