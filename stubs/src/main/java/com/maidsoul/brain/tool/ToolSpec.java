// Stand-in for Maid Soul Core, written from the mod's callers.
package com.maidsoul.brain.tool;

public record ToolSpec(String name) {
}
