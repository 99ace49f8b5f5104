// Stand-in for NeoForge/FML, written from the mod's callers.
package net.neoforged.fml.config;

import com.electronwill.nightconfig.core.CommentedConfig;

public interface IConfigSpec {
    /** Fills missing or invalid entries with their defaults and comments; returns how many were corrected. */
    int correct(CommentedConfig config);

    void acceptConfig(CommentedConfig config);

    boolean isLoaded();
}
