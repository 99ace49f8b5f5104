// Stand-in for Maid Soul Core, written from the mod's callers.
package com.maidsoul.brain.llm;

import java.util.List;
import java.util.function.Consumer;

import com.maidsoul.brain.tool.ToolSpec;

/** Talks to the model server; the stand-in answers without a network, counting the requests. */
public class OpenAiCompatibleClient {
    public int requests;

    public LlmResponse send(String requestKind, List<ChatPayload> messages, List<ToolSpec> tools, long timeoutMillis, InterruptFlag interruptFlag) {
        requests++;
        return new LlmResponse("");
    }

    public LlmResponse sendStream(String requestKind, List<ChatPayload> messages, long timeoutMillis, Consumer<String> deltaConsumer,
            InterruptFlag interruptFlag) {
        requests++;
        return new LlmResponse("");
    }
}
