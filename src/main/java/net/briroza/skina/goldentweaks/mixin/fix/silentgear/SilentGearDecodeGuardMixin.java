/*
 * Guards the reload of a Silent Gear data manager against entries that cannot be decoded. The
 * decode call is wrapped so a GearJsonException becomes a logged warning and a null result. The
 * validate, attach-extra-data and add calls later in the same reload are wrapped to do nothing
 * when handed null. The four wrappers depend on each other: without the null checks, the null from
 * the first would be passed on to the later steps.
 */
package net.briroza.skina.goldentweaks.mixin.fix.silentgear;

import com.google.gson.JsonObject;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.briroza.skina.goldentweaks.GoldenTweaks;
import net.minecraft.resources.ResourceLocation;
import net.silentchaos512.gear.core.DataResourceManager;
import net.silentchaos512.gear.gear.GearJsonException;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Logs and skips Silent Gear data entries that fail to decode, along with the validate, attach and add steps
 * for them.
 */
@Mixin(value = DataResourceManager.class, remap = false)
public class SilentGearDecodeGuardMixin {

    @WrapOperation(
            method = "onResourceManagerReload",
            at = @At(value = "INVOKE", target = "Lnet/silentchaos512/gear/core/DataResourceManager;tryDecode(Lnet/minecraft/resources/ResourceLocation;Ljava/lang/String;Lcom/google/gson/JsonObject;)Ljava/lang/Object;")
    )
    private static Object gt$skipUndecodable(
            final DataResourceManager<?> instance,
            final ResourceLocation id,
            final String pack,
            final JsonObject json,
            final Operation<Object> original
    ) {
        // Only GearJsonException is caught; any other exception from the decode still escapes the
        // reload.
        try {
            return original.call(instance, id, pack, json);
        } catch (final GearJsonException e) {
            // Logs the entry id, its pack and the exception message, without a stack trace.
            GoldenTweaks.LOGGER.warn("Skipped silent gear data \"{}\" from pack \"{}\": {}", id, pack, e.getMessage());
            // This null is the signal the three wrappers below check for.
            return null;
        }
    }

    @WrapOperation(
            method = "onResourceManagerReload",
            at = @At(value = "INVOKE", target = "Lnet/silentchaos512/gear/core/DataResourceManager;validate(Ljava/lang/Object;Lcom/google/gson/JsonObject;)V")
    )
    private static void gt$skipValidateUndecodable(
            final DataResourceManager<?> instance,
            final Object value,
            final JsonObject json,
            final Operation<Void> original
    ) {
        // A null value, as produced above for a failed decode, skips validation; any other value
        // is validated as before.
        if (value != null) original.call(instance, value, json);
    }

    @WrapOperation(
            method = "onResourceManagerReload",
            at = @At(value = "INVOKE", target = "Lnet/silentchaos512/gear/core/DataResourceManager;attachExtraData(Ljava/lang/Object;Ljava/lang/String;Lcom/google/gson/JsonObject;)V")
    )
    private static void gt$skipAttachUndecodable(
            final DataResourceManager<?> instance,
            final Object value,
            final String pack,
            final JsonObject json,
            final Operation<Void> original
    ) {
        // Same null rule for extra data, so nothing is attached to an entry that was never built.
        if (value != null) original.call(instance, value, pack, json);
    }

    @WrapOperation(
            method = "onResourceManagerReload",
            at = @At(value = "INVOKE", target = "Lnet/silentchaos512/gear/core/DataResourceManager;tryAddObject(Lnet/minecraft/resources/ResourceLocation;Ljava/lang/Object;)V")
    )
    private static void gt$skipAddUndecodable(
            final DataResourceManager<?> instance,
            final ResourceLocation id,
            final Object value,
            final Operation<Void> original
    ) {
        // Skipping here keeps the failed id out of the manager, since tryAddObject is never called
        // for it.
        if (value != null) original.call(instance, id, value);
    }
}
