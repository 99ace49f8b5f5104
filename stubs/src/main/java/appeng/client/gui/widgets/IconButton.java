// Stand-in for Applied Energistics 2 (appeng), written from the mod's callers.
package appeng.client.gui.widgets;

import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public class IconButton extends Button {
    public IconButton(Button.OnPress onPress) {
        super(0, 0, 16, 16, Component.literal(""), onPress);
    }
}
