/*
 * Stops Maid Soul's OpenAI-compatible client from making requests while the maid LLM setting is
 * off, covering both the blocking send and the streaming sendStream paths. Both injections run at
 * the head and hand off to one shared check, which throws an LlmRequestException tagged with the
 * request kind instead of cancelling, so callers receive the client's own request-failure type
 * rather than a return value.
 */
package net.briroza.skina.goldentweaks.mixin.fix.maidsoulcore;

import com.maidsoul.brain.llm.ChatPayload;
import com.maidsoul.brain.llm.InterruptFlag;
import com.maidsoul.brain.llm.LlmRequestException;
import com.maidsoul.brain.llm.LlmResponse;
import com.maidsoul.brain.llm.OpenAiCompatibleClient;
import com.maidsoul.brain.tool.ToolSpec;

import java.util.List;
import java.util.function.Consumer;

import net.briroza.skina.goldentweaks.config.GoldenTweaksClientConfig;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = OpenAiCompatibleClient.class, remap = false)
public class OpenAiCompatibleClientMixin {
	@Inject(method = "send", at = @At("HEAD"), cancellable = true, remap = false)
	private void gt$blockSendWhenLlmDisabled(String requestKind,
	                                         List<ChatPayload> messages,
	                                         List<ToolSpec> tools,
	                                         long timeoutMillis,
	                                         InterruptFlag interruptFlag,
	                                         CallbackInfoReturnable<LlmResponse> cir) {
		// The exception leaves send before its original body runs; the callback object is never
		// used.
		gt$throwIfDisabled(requestKind);
	}

	@Inject(method = "sendStream", at = @At("HEAD"), cancellable = true, remap = false)
	private void gt$blockSendStreamWhenLlmDisabled(String requestKind,
	                                               List<ChatPayload> messages,
	                                               long timeoutMillis,
	                                               Consumer<String> deltaConsumer,
	                                               InterruptFlag interruptFlag,
	                                               CallbackInfoReturnable<LlmResponse> cir) {
		gt$throwIfDisabled(requestKind);
	}

	/**
	 * With the setting on this returns normally and the original method continues; the error
	 * carries the kind passed in, the reason "disabled", the literals 0 and 0L, and a null final
	 * argument.
	 */
	private static void gt$throwIfDisabled(String requestKind) {
		if (!GoldenTweaksClientConfig.isMaidLlmEnabled()) {
			throw new LlmRequestException(requestKind, "disabled", 0, 0L, "心契誓约大模型连接已关闭", null);
		}
	}
}
