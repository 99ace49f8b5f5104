/*
 * Both strings are held in added fields that never read as null, because the getters and setters
 * turn null into "". Saved NBT data gets only the non-empty values, and reading treats a missing
 * key as "". Network data always carries both strings, recipe id then uses id, written and read
 * after the image's own data, so both sides must keep that order.
 */
package net.briroza.skina.goldentweaks.mixin.feature.ftbquests;

import net.briroza.skina.goldentweaks.compat.ftbquests.client.GTQuestImageRecipeBinding;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Adds two strings, {@code gt_recipe_id} and {@code gt_uses_id}, to the chapter image,
 * and stores them alongside its NBT and network data.
 */
@Mixin(targets = "dev.ftb.mods.ftbquests.quest.ChapterImage", remap = false)
public abstract class ChapterImageRecipeBindingMixin implements GTQuestImageRecipeBinding {

    /**
     * These keys match the config entry ids added in ChapterImageRecipeBindingConfigMixin.
     */
    private static final String GT_RECIPE_ID_KEY = "gt_recipe_id";
    private static final String GT_USES_ID_KEY = "gt_uses_id";

    @Unique
    private String gt$recipeId = "";

    @Unique
    private String gt$usesId = "";

    @Override
    public String goldentweaks$imageRecipeId() {
        // Null guard, so callers can test isEmpty() without checking for null first.
        return gt$recipeId == null ? "" : gt$recipeId;
    }

    @Override
    public String goldentweaks$imageUsesId() {
        return gt$usesId == null ? "" : gt$usesId;
    }

    @Override
    public void goldentweaks$setImageRecipeId(String recipeId) {
        gt$recipeId = recipeId == null ? "" : recipeId;
    }

    @Override
    public void goldentweaks$setImageUsesId(String usesId) {
        gt$usesId = usesId == null ? "" : usesId;
    }

    // Empty bindings are not written, so images without them keep their stored data unchanged.
    @Inject(method = "writeData", at = @At("TAIL"), remap = false)
    private void gt$writeRecipeBindings(CompoundTag nbt, HolderLookup.Provider provider, CallbackInfo ci) {
        if (!goldentweaks$imageRecipeId().isEmpty()) {
            nbt.putString(GT_RECIPE_ID_KEY, goldentweaks$imageRecipeId());
        }
        if (!goldentweaks$imageUsesId().isEmpty()) {
            nbt.putString(GT_USES_ID_KEY, goldentweaks$imageUsesId());
        }
    }

    // A missing key reads as "", which means no binding.
    @Inject(method = "readData", at = @At("TAIL"), remap = false)
    private void gt$readRecipeBindings(CompoundTag nbt, HolderLookup.Provider provider, CallbackInfo ci) {
        goldentweaks$setImageRecipeId(nbt.getString(GT_RECIPE_ID_KEY));
        goldentweaks$setImageUsesId(nbt.getString(GT_USES_ID_KEY));
    }

    @Inject(method = "writeNetData", at = @At("TAIL"), remap = false)
    private void gt$writeNetRecipeBindings(RegistryFriendlyByteBuf buffer, CallbackInfo ci) {
        // Both strings are written even when empty, because the reader always reads two. The order
        // must match gt$readNetRecipeBindings.
        buffer.writeUtf(goldentweaks$imageRecipeId());
        buffer.writeUtf(goldentweaks$imageUsesId());
    }

    @Inject(method = "readNetData", at = @At("TAIL"), remap = false)
    private void gt$readNetRecipeBindings(RegistryFriendlyByteBuf buffer, CallbackInfo ci) {
        // Reads in the same order as the writer: recipe id first, then uses id.
        goldentweaks$setImageRecipeId(buffer.readUtf());
        goldentweaks$setImageUsesId(buffer.readUtf());
    }
}
