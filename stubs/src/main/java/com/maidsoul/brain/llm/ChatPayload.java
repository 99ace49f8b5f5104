// Stand-in for Maid Soul Core, written from the mod's callers.
package com.maidsoul.brain.llm;

public record ChatPayload(String role, String content) {
}
