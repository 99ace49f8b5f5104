/*
 * Changes how FTB Quests chapter image buttons draw and react to the mouse. Outside edit mode, an
 * image whose shouldShowImage is false for the player's team is neither drawn nor hoverable. When
 * GTQuestImageItems resolves the image to an item, the real item stack is drawn in place of the
 * icon. Images that resolve to an item or a fluid become hoverable, fluid ones get the fluid's
 * name as a tooltip, and getIngredientUnderMouse hands the item or fluid to recipe viewers while
 * recording it, with the image's recipe and uses ids, in GTQuestImageHover.
 */
package net.briroza.skina.goldentweaks.mixin.feature.ftbquests;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.ftb.mods.ftblibrary.icon.Icon;
import dev.ftb.mods.ftblibrary.icon.ItemIcon;
import dev.ftb.mods.ftblibrary.ui.Theme;
import dev.ftb.mods.ftblibrary.ui.Widget;
import dev.ftb.mods.ftblibrary.util.TooltipList;
import dev.ftb.mods.ftblibrary.util.client.PositionedIngredient;
import dev.ftb.mods.ftbquests.client.ClientQuestFile;
import dev.ftb.mods.ftbquests.quest.ChapterImage;

import java.util.Optional;

import net.briroza.skina.goldentweaks.compat.ftbquests.client.GTQuestImageHover;
import net.briroza.skina.goldentweaks.compat.ftbquests.client.GTQuestImageItems;
import net.briroza.skina.goldentweaks.compat.ftbquests.client.GTQuestImageRecipeBinding;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.fluids.FluidStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "dev.ftb.mods.ftbquests.client.gui.quests.ChapterImageButton", remap = false)
public abstract class ChapterImageButtonItemMixin {

    @Shadow
    private ChapterImage chapterImage;

    @Inject(method = "draw", at = @At("HEAD"), cancellable = true, remap = false)
    private void gt$hideUntilUnlocked(GuiGraphics graphics, Theme theme, int x, int y, int w, int h, CallbackInfo ci) {
        ClientQuestFile file = ClientQuestFile.INSTANCE;
        // With no quest file, or in edit mode, drawing goes ahead as usual, so editors still see
        // hidden images.
        if (file == null || file.canEdit()) {
            return;
        }
        if (!chapterImage.shouldShowImage(file.selfTeamData)) {
            ci.cancel();
        }
    }

    @Redirect(
            method = "draw",
            at = @At(
                    value = "INVOKE",
                    target = "Ldev/ftb/mods/ftblibrary/icon/Icon;draw(Lnet/minecraft/client/gui/GuiGraphics;IIII)V"
            ),
            remap = false
    )
    private void gt$drawRealItemStack(Icon icon, GuiGraphics graphics, int x, int y, int w, int h) {
        // An empty stack means the image is not an item, so the original icon draw is kept.
        ItemStack stack = GTQuestImageItems.resolveItem(chapterImage.getImage());
        if (stack.isEmpty()) {
            icon.draw(graphics, x, y, w, h);
            return;
        }

        Widget self = (Widget) (Object) this;
        int boxWidth = self.getWidth();
        int boxHeight = self.getHeight();
        int size = Math.min(boxWidth, boxHeight);
        // A zero width or height would make the scale below infinite, so the original icon is
        // drawn instead.
        if (size <= 0) {
            icon.draw(graphics, x, y, w, h);
            return;
        }

        PoseStack pose = graphics.pose();
        pose.pushPose();
        pose.scale(1f / boxWidth, 1f / boxHeight, 1f);
        // Draws the item as the largest centered square. For a 32x16 widget, size is 16 and the
        // item goes at (8, 0), inside the pose scaled by 1/32 and 1/16. Popping the pose
        // afterwards keeps that scale from reaching later drawing.
        ItemIcon.getItemIcon(stack).draw(graphics, (boxWidth - size) / 2, (boxHeight - size) / 2, size, size);
        pose.popPose();
    }

    @Inject(method = "addMouseOverText", at = @At("HEAD"), remap = false)
    private void gt$addFluidTooltip(TooltipList list, CallbackInfo ci) {
        Icon icon = chapterImage.getImage();
        // Item images keep the tooltip they already had; the fluid name is added only when no item
        // resolves.
        if (!GTQuestImageItems.resolveItem(icon).isEmpty()) {
            return;
        }

        FluidStack fluid = GTQuestImageItems.resolveFluid(icon);
        if (!fluid.isEmpty()) {
            list.add(fluid.getHoverName());
        }
    }

    @Redirect(
            method = "checkMouseOver",
            at = @At(
                    value = "INVOKE",
                    target = "Ldev/ftb/mods/ftbquests/client/ClientQuestFile;canEdit()Z"
            ),
            remap = false
    )
    private boolean gt$hoverableIngredientImage(ClientQuestFile file) {
        // The value returned here replaces canEdit() inside checkMouseOver. Edit mode still yields
        // true, a hidden image yields false, and otherwise only an image that resolves to an item
        // or a fluid yields true.
        if (file.canEdit()) {
            return true;
        }
        if (!chapterImage.shouldShowImage(file.selfTeamData)) {
            return false;
        }

        Icon icon = chapterImage.getImage();
        return !GTQuestImageItems.resolveItem(icon).isEmpty()
                || !GTQuestImageItems.resolveFluid(icon).isEmpty();
    }

    /**
     * Exposes the displayed item/fluid as a {@link PositionedIngredient} for recipe viewers,
     * and also remembers it in {@link GTQuestImageHover} together with the image's recipe bindings.
     */
    public Optional<PositionedIngredient> getIngredientUnderMouse() {
        // Tried in order: item first, then fluid, then the icon's own ingredient. Only the first
        // two record hover data in GTQuestImageHover.
        Icon icon = chapterImage.getImage();
        ItemStack stack = GTQuestImageItems.resolveItem(icon);
        if (!stack.isEmpty()) {
            GTQuestImageHover.remember(stack, FluidStack.EMPTY, gt$boundRecipeId(), gt$boundUsesId());
            return PositionedIngredient.of(stack, (Widget) (Object) this, true);
        }

        FluidStack fluid = GTQuestImageItems.resolveFluid(icon);
        if (!fluid.isEmpty()) {
            GTQuestImageHover.remember(ItemStack.EMPTY, fluid, gt$boundRecipeId(), gt$boundUsesId());
            return PositionedIngredient.of(fluid, (Widget) (Object) this, true);
        }

        return PositionedIngredient.of(icon.getIngredient(), (Widget) (Object) this, true);
    }

    private String gt$boundRecipeId() {
        // Yields "" when the chapter image does not implement GTQuestImageRecipeBinding.
        return (Object) chapterImage instanceof GTQuestImageRecipeBinding binding ? binding.goldentweaks$imageRecipeId() : "";
    }

    private String gt$boundUsesId() {
        return (Object) chapterImage instanceof GTQuestImageRecipeBinding binding ? binding.goldentweaks$imageUsesId() : "";
    }
}
