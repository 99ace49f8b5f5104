// Stand-in for NeoForge/FML, written from the mod's callers.
package net.neoforged.fml.loading.moddiscovery;

public record ModFileInfo(String modId) {
}
