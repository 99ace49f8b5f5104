/*
 * Closes C2ME's experimental-feature warning screen as soon as it is built by running the screen's
 * own onClose callback instead of waiting for the player.
 */
package net.briroza.skina.goldentweaks.mixin.shut;

import net.minecraft.client.Minecraft;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * 跳过 C2ME 的「启用了实验性功能」警告界面：
 * 界面初始化后直接执行其退出回调以关闭界面。
 */
@Mixin(targets = "com.ishland.c2me.base.common.client_warning.ModExperimentalWarningScreen", remap = false)
public class C2meExperimentalWarningScreenMixin {

    @Shadow @Final private Runnable onClose;

    /**
     * Runs at TAIL, after init has set up the screen; require = 0 lets loading continue if no init
     * method matches.
     */
    @Inject(method = "init", at = @At("TAIL"), require = 0)
    private void gt$autoDismiss(CallbackInfo ci) {
        // 在 init 结束后经由客户端主线程执行器触发退出回调。
        Minecraft.getInstance().execute(() -> this.onClose.run());
    }
}
