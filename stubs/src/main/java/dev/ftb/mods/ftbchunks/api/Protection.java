// Stand-in for FTB Chunks (dev.ftb.mods.ftbchunks), written from the mod's callers.
package dev.ftb.mods.ftbchunks.api;

/** A kind of interaction a claim can protect against, such as breaking blocks. */
public record Protection(String name) {
}
