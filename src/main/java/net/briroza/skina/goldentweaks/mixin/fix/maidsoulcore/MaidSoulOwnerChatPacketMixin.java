/*
 * Intercepts Maid Soul's owner chat submission at its start: when the maid LLM setting is off and
 * the message has visible text, the player gets a translatable notice through the status callback
 * and the original submit body never runs.
 */
package net.briroza.skina.goldentweaks.mixin.fix.maidsoulcore;

import com.maidsoul.brain.forge.network.MaidSoulOwnerChatPacket;
import com.maidsoul.brain.forge.runtime.MaidSoulRuntime;

import java.util.function.Consumer;

import net.briroza.skina.goldentweaks.config.GoldenTweaksClientConfig;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = MaidSoulOwnerChatPacket.class, remap = false)
public class MaidSoulOwnerChatPacketMixin {
	private static final String LLM_DISABLED_NOTICE_KEY = "goldentweaks.maid.llm_disabled";

	@Inject(method = "submit", at = @At("HEAD"), cancellable = true, remap = false)
	private static void gt$noticeWhenLlmDisabled(ServerPlayer player,
	                                             int maidEntityId,
	                                             String message,
	                                             Consumer<Component> status,
	                                             Consumer<MaidSoulRuntime> runtimeConsumer,
	                                             CallbackInfo ci) {
		// Null or blank messages pass through to the original method even when the LLM is off, so
		// only real chat text triggers the notice.
		if (!GoldenTweaksClientConfig.isMaidLlmEnabled() && message != null && !message.isBlank()) {
			status.accept(Component.translatable(LLM_DISABLED_NOTICE_KEY));
			ci.cancel();
		}
	}
}
