// Stand-in for Maid Soul Core, written from the mod's callers.
package com.maidsoul.brain.llm;

public class LlmRequestException extends RuntimeException {
    private final String requestKind;
    private final String reason;

    public LlmRequestException(String requestKind, String reason, int status, long elapsedMillis, String message, Throwable cause) {
        super(message, cause);
        this.requestKind = requestKind;
        this.reason = reason;
    }

    public String getRequestKind() {
        return requestKind;
    }

    public String getReason() {
        return reason;
    }
}
