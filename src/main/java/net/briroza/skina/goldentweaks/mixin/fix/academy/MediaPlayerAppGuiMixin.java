/*
 * Adds three play-mode buttons and a delete button to the media player screen. Render and click
 * handling compute the same positions. Hidden tracks are filtered out of visibleTracks after every
 * refresh and right after a delete. Two draw calls inside render are rerouted: fills in two
 * translucent selection colours become thin borders, and the select and load hint text moves up 9
 * pixels. Mode and hidden-track state live in GMMediaPlayerState, which the playback mixins share.
 */
package net.briroza.skina.goldentweaks.mixin.fix.academy;

import com.mohistmc.academy.client.gui.AcademyScreen;
import com.mohistmc.academy.client.gui.MediaPlayerAppGui;
import com.mohistmc.academy.terminal.MediaTrack;

import java.util.ArrayList;
import java.util.List;

import net.briroza.skina.goldentweaks.compat.academy.GMMediaPlayerState;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(MediaPlayerAppGui.class)
public class MediaPlayerAppGuiMixin {

    // ---- 三个模式按钮 ----
    @Unique
    private static final ResourceLocation GT_SINGLE = ResourceLocation.fromNamespaceAndPath(
            "goldentweaks", "textures/gui/media/single_loop.png");
    @Unique
    private static final ResourceLocation GT_LIST = ResourceLocation.fromNamespaceAndPath(
            "goldentweaks", "textures/gui/media/list_loop.png");
    @Unique
    private static final ResourceLocation GT_SHUFFLE = ResourceLocation.fromNamespaceAndPath(
            "goldentweaks", "textures/gui/media/shuffle.png");
    // 删除键
    @Unique
    private static final ResourceLocation GT_DELETE = ResourceLocation.fromNamespaceAndPath(
            "goldentweaks", "textures/gui/media/delete.png");

    // 按钮尺寸（素材 50×42 按比例缩放）
    @Unique
    private static final int GT_MODE_W = 20;
    @Unique
    private static final int GT_MODE_H = 17;
    @Unique
    private static final int GT_DEL_W = 24;
    @Unique
    private static final int GT_DEL_H = 20;
    /**
     * Space between neighbouring mode buttons. GT_DEL_GAP separates the shuffle button from the
     * delete button.
     */
    @Unique
    private static final int GT_GAP = 6;
    @Unique
    private static final int GT_DEL_GAP = 9;
    // 按钮锚定在容器右下角
    @Unique
    private static final int GT_RIGHT = 6;
    @Unique
    private static final int GT_BOTTOM = 6;
    // 细边框颜色
    @Unique
    private static final int GT_ACTIVE_COLOR = 0xFF4FC3FF;
    @Unique
    private static final int GT_HOVER_COLOR = 0xFF8FD8F5;
    @Unique
    private static final int GT_DELETE_COLOR = 0xFFFF5050;
    // 原 render 中选中态 fill() 使用的颜色，用作重定向为边框的锚点
    @Unique
    private static final int GT_ORIGINAL_HOVER_PLAY = 0x3300E5FF;
    @Unique
    private static final int GT_ORIGINAL_HOVER_STOP = 0x33FF5555;

    // 删除键点击后亮框的截止时间
    @Unique
    private long gt$deleteFlashUntil = 0L;

    /**
     * gt$applyHidden reassigns this field rather than changing the list in place.
     */
    @Shadow
    private List<MediaTrack> visibleTracks;

    // 列表重建后滤掉已隐藏的曲目
    @Inject(method = "refreshVisibleTracks", at = @At("TAIL"))
    private void gt$filterHidden(CallbackInfo ci) {
        gt$applyHidden();
    }

    @Unique
    private void gt$applyHidden() {
        // An empty list has nothing to filter, so no copy is made.
        if (visibleTracks.isEmpty()) return;
        List<MediaTrack> kept = new ArrayList<>(visibleTracks.size());
        for (MediaTrack t : visibleTracks) {
            if (!GMMediaPlayerState.isHidden(t.trackId())) kept.add(t);
        }
        // The field is replaced, with an unmodifiable copy, only when a track was removed.
        // Otherwise the original list object is kept.
        if (kept.size() != visibleTracks.size()) {
            visibleTracks = List.copyOf(kept);
        }
    }

    // ---- render：绘制模式键与删除键 ----
    @Inject(method = "render", at = @At("TAIL"))
    private void gt$renderButtons(GuiGraphics graphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        // Panel is 300×210 and centred on screen. Example on a 480×270 screen: guiLeft 90, guiTop
        // 30, delX 90+300-6-24=360, btnY 30+210-6-17=217, delY 217+8-10=215, shuffleX
        // 360-9-20=331, listX 305, singleX 279. gt$clickButtons repeats this arithmetic, so both
        // places must change together.
        int guiLeft = ((Screen) (Object) this).width / 2 - 150;
        int guiTop = ((Screen) (Object) this).height / 2 - 105;
        int delX = guiLeft + 300 - GT_RIGHT - GT_DEL_W;
        int btnY = guiTop + 210 - GT_BOTTOM - GT_MODE_H;
        int delY = btnY + (GT_MODE_H / 2) - (GT_DEL_H / 2);
        int shuffleX = delX - GT_DEL_GAP - GT_MODE_W;
        int listX = shuffleX - GT_GAP - GT_MODE_W;
        int singleX = listX - GT_GAP - GT_MODE_W;
        graphics.pose().pushPose();
        // The z translation puts the buttons in front of what render already drew. popPose below
        // undoes it.
        graphics.pose().translate(0, 0, 300);

        gt$drawButton(graphics, GT_SINGLE, singleX, btnY, GT_MODE_W, GT_MODE_H,
                mouseX, mouseY, GMMediaPlayerState.getMode() == GMMediaPlayerState.Mode.SINGLE, false);
        gt$drawButton(graphics, GT_LIST, listX, btnY, GT_MODE_W, GT_MODE_H,
                mouseX, mouseY, GMMediaPlayerState.getMode() == GMMediaPlayerState.Mode.LIST, false);
        gt$drawButton(graphics, GT_SHUFFLE, shuffleX, btnY, GT_MODE_W, GT_MODE_H,
                mouseX, mouseY, GMMediaPlayerState.getMode() == GMMediaPlayerState.Mode.SHUFFLE, false);

        // 删除键：点击后短暂亮红框
        gt$drawButton(graphics, GT_DELETE, delX, delY, GT_DEL_W, GT_DEL_H,
                mouseX, mouseY, false, System.currentTimeMillis() < gt$deleteFlashUntil);

        graphics.pose().popPose();
    }

    @Unique
    private void gt$drawButton(GuiGraphics graphics, ResourceLocation texture, int x, int y,
                               int w, int h, int mouseX, int mouseY, boolean active, boolean flash) {
        // Each 50×42 texture is scaled into the w×h box by this blit.
        boolean hovered = AcademyScreen.isHovered(x, y, w, h, mouseX, mouseY);
        graphics.blit(texture, x, y, w, h, 0, 0, 50, 42, 50, 42);
        // Only one border is drawn. Priority is active mode, then the delete flash, then hover.
        if (active) {
            gt$border(graphics, x, y, w, h, GT_ACTIVE_COLOR);
        } else if (flash) {
            gt$border(graphics, x, y, w, h, GT_DELETE_COLOR);
        } else if (hovered) {
            gt$border(graphics, x, y, w, h, GT_HOVER_COLOR);
        }
    }

    @Unique
    private static void gt$border(GuiGraphics g, int x, int y, int w, int h, int color) {
        // Four one-pixel fills for the top, bottom, left and right edges, all inside the w×h box.
        g.fill(x, y, x + w, y + 1, color);
        g.fill(x, y + h - 1, x + w, y + h, color);
        g.fill(x, y, x + 1, y + h, color);
        g.fill(x + w - 1, y, x + w, y + h, color);
    }

    // ---- mouseClicked：命中按钮则处理并吞掉事件 ----
    @Inject(method = "mouseClicked", at = @At("HEAD"), cancellable = true)
    private void gt$clickButtons(double mouseX, double mouseY, int button, CallbackInfoReturnable<Boolean> cir) {
        // Only button 0 is handled. Other buttons go straight to the screen's own handler.
        if (button != 0) return;
        int guiLeft = ((Screen) (Object) this).width / 2 - 150;
        int guiTop = ((Screen) (Object) this).height / 2 - 105;
        int delX = guiLeft + 300 - GT_RIGHT - GT_DEL_W;
        int btnY = guiTop + 210 - GT_BOTTOM - GT_MODE_H;
        int delY = btnY + (GT_MODE_H / 2) - (GT_DEL_H / 2);
        int shuffleX = delX - GT_DEL_GAP - GT_MODE_W;
        int listX = shuffleX - GT_GAP - GT_MODE_W;
        int singleX = listX - GT_GAP - GT_MODE_W;
        // Mouse coordinates are truncated to int for the integer box tests.
        int mx = (int) mouseX;
        int my = (int) mouseY;

        // At most one branch fires. A hit sets the return value, which cancels the original
        // mouseClicked. A miss lets it run unchanged.
        if (AcademyScreen.isHovered(singleX, btnY, GT_MODE_W, GT_MODE_H, mx, my)) {
            GMMediaPlayerState.setMode(GMMediaPlayerState.Mode.SINGLE);
            cir.setReturnValue(true);
        } else if (AcademyScreen.isHovered(listX, btnY, GT_MODE_W, GT_MODE_H, mx, my)) {
            GMMediaPlayerState.setMode(GMMediaPlayerState.Mode.LIST);
            cir.setReturnValue(true);
        } else if (AcademyScreen.isHovered(shuffleX, btnY, GT_MODE_W, GT_MODE_H, mx, my)) {
            GMMediaPlayerState.setMode(GMMediaPlayerState.Mode.SHUFFLE);
            cir.setReturnValue(true);
        } else if (AcademyScreen.isHovered(delX, delY, GT_DEL_W, GT_DEL_H, mx, my)) {
            // 点击后短暂亮红框，再删当前曲
            gt$deleteFlashUntil = System.currentTimeMillis() + 180L;
            GMMediaPlayerState.deleteCurrent();
            gt$applyHidden(); // 立即滤一遍
            cir.setReturnValue(true);
        }
    }

    // ---- 选中态整片填充 → 只描边 ----
    @Redirect(method = "render", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/client/gui/GuiGraphics;fill(IIIII)V"))
    private static void gt$borderInsteadOfFill(GuiGraphics g, int x1, int y1, int x2, int y2, int color) {
        // Every fill in render passes through here. Only the two selection colours become borders,
        // with size taken from the corners: fill(10,20,110,40) becomes a 100×20 border.
        if (color == GT_ORIGINAL_HOVER_PLAY || color == GT_ORIGINAL_HOVER_STOP) {
            gt$border(g, x1, y1, x2 - x1, y2 - y1, GT_ACTIVE_COLOR);
        } else {
            g.fill(x1, y1, x2, y2, color);
        }
    }

    // ---- 选择/加载提示文字上移 9px ----
    @Redirect(method = "render", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/client/gui/GuiGraphics;drawString(Lnet/minecraft/client/gui/Font;Ljava/lang/String;III)I"))
    private static int gt$raiseHint(GuiGraphics g, Font font, String text, int x, int y, int color) {
        // Matching uses a prefix of either translated hint, so any text that is a leading part of
        // a hint moves up. Empty text is excluded because every string starts with the empty
        // string.
        if (text != null && !text.isEmpty()
                && (Component.translatable("ac.media.select_hint").getString().startsWith(text)
                    || Component.translatable("ac.media.load_hint").getString().startsWith(text))) {
            y -= 9;
        }
        return g.drawString(font, text, x, y, color);
    }
}
