// Stand-in for the EMI mod: its recipe screen, which the mod recognises by package.
package dev.emi.emi.screen;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class RecipeScreen extends Screen {
    public RecipeScreen() {
        super(Component.literal("EMI"));
    }
}
