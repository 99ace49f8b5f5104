// Stand-in for NeoForge/FML, written from the mod's callers.
package net.neoforged.neoforgespi.language;

public interface IModInfo {
    String getModId();

    String getVersion();

    IModFileInfo getOwningFile();
}
