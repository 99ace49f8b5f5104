// Stand-in for the EMI mod, written from the mod's callers.
package dev.emi.emi.input;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.platform.InputConstants;

/** A named action and the keys or mouse buttons bound to it. */
public class EmiBind {
    public List<ModifiedKey> boundKeys;
    public String translationKey;

    public EmiBind(String translationKey, ModifiedKey... keys) {
        this.translationKey = translationKey;
        this.boundKeys = new ArrayList<>(List.of(keys));
    }

    /** A key with the modifier keys held with it. */
    public record ModifiedKey(InputConstants.Key key, int modifiers) {
        public boolean isUnbound() {
            return key.getValue() == InputConstants.UNKNOWN.getValue();
        }
    }

    /** Whether a key press is one of the bound keys (modifiers not held apart here). */
    public boolean matchesKey(int keyCode, int scanCode) {
        return boundKeys.stream().anyMatch(bound -> !bound.isUnbound() && bound.key().getValue() == keyCode);
    }
}
