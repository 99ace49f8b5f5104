/*
 * Swaps three fixed English labels that IrisConfig.registerConfigLate builds with
 * Component.literal for translatable keys, so they follow the game language. Any other string is
 * still built as a literal.
 */
package net.briroza.skina.goldentweaks.mixin.fix.iris;

import net.irisshaders.iris.compat.sodium.config.IrisConfig;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

import org.jetbrains.annotations.NotNull;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Replaces known literal labels in Iris's late config registration with
 * translatable components; other text stays literal.
 */
@Mixin(value = IrisConfig.class, remap = false)
public abstract class IrisVideoSettingsTranslationMixin {

    /**
     * require = 3 makes the mixin fail to apply unless at least three literal calls in that method
     * are redirected.
     */
    @Redirect(method = "registerConfigLate", at = @At(value = "INVOKE", target = "Lnet/minecraft/network/chat/Component;literal(Ljava/lang/String;)Lnet/minecraft/network/chat/MutableComponent;"), require = 3)
    private @NotNull MutableComponent gt$translateLabel(@NotNull String text) {
        return switch (text) {
            case "Settings" -> Component.translatable("options.iris.settings");
            case "Packs" -> Component.translatable("options.iris.shaderPackList");
            case "None" -> Component.translatable("options.off");
            // Matching is exact and case-sensitive, so for example "settings" lands here and stays
            // literal.
            default -> Component.literal(text);
        };
    }
}
