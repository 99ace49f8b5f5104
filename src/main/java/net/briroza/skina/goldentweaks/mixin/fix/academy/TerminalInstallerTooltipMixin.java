/*
 * Rewrites the terminal installer tooltip after it is built. Any line mentioning "Alt" becomes a
 * hint that names the key currently bound to open the terminal, so the text follows the player's
 * key binding.
 */
package net.briroza.skina.goldentweaks.mixin.fix.academy;

import com.mohistmc.academy.client.KeyInputHandler;
import com.mohistmc.academy.world.item.TerminalInstaller;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = TerminalInstaller.class)
public class TerminalInstallerTooltipMixin {

    @Inject(method = "appendHoverText", at = @At("TAIL"))
    private void gt$dynamicOpenKeyHint(ItemStack stack, Item.TooltipContext context,
                                       List<Component> components, TooltipFlag flag,
                                       CallbackInfo ci) {
        // Read each time the tooltip is built, so a changed binding shows up at once.
        String keyName = KeyInputHandler.OPEN_TERMINAL.getTranslatedKeyMessage().getString();
        for (int i = 0; i < components.size(); i++) {
            // Every line containing "Alt" is replaced, so several matching lines give several
            // identical hints.
            if (components.get(i).getString().contains("Alt")) {
                // The §7 prefix is the gray text formatting code.
                components.set(i, Component.literal("§7安装后可按 " + keyName + " 打开终端界面"));
            }
        }
    }
}
