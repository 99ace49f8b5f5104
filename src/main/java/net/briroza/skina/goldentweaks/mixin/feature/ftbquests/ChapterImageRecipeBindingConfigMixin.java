/*
 * Appends two text fields, the recipe id and the uses id, to the chapter image's editor config
 * after the image's own fields. Each field reads its current value from, and writes edits back
 * through, the GTQuestImageRecipeBinding methods that the binding mixin adds to the same class.
 */
package net.briroza.skina.goldentweaks.mixin.feature.ftbquests;

import dev.ftb.mods.ftblibrary.config.ConfigGroup;

import net.briroza.skina.goldentweaks.compat.ftbquests.client.GTQuestImageRecipeBinding;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Adds the image's recipe and uses bindings to the chapter image editor config.
 */
@Mixin(targets = "dev.ftb.mods.ftbquests.quest.ChapterImage", remap = false)
public abstract class ChapterImageRecipeBindingConfigMixin {

    @Inject(method = "fillConfigGroup", at = @At("TAIL"), remap = false)
    private void gt$addRecipeBindingConfigs(ConfigGroup config, CallbackInfo ci) {
        // This cast relies on ChapterImageRecipeBindingMixin making ChapterImage implement the
        // interface.
        GTQuestImageRecipeBinding self = (GTQuestImageRecipeBinding) this;

        // The default "" means no binding. Edits go through the setter, which stores null as "".
        config.addString(
                        "gt_recipe_id",
                        self.goldentweaks$imageRecipeId(),
                        self::goldentweaks$setImageRecipeId,
                        ""
                )
                .setNameKey("goldentweaks.image.recipe_id");

        config.addString(
                        "gt_uses_id",
                        self.goldentweaks$imageUsesId(),
                        self::goldentweaks$setImageUsesId,
                        ""
                )
                .setNameKey("goldentweaks.image.uses_id");
    }
}
