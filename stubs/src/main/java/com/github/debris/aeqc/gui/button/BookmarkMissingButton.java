// Stand-in for aeqc (com.github.debris.aeqc), written from the mod's callers.
package com.github.debris.aeqc.gui.button;

import appeng.client.gui.widgets.IconButton;

import net.minecraft.client.gui.components.Button;

/** The craft confirm screen's "bookmark missing" button; pressing it runs the handler it was made with. */
public class BookmarkMissingButton extends IconButton {
    public BookmarkMissingButton(Button.OnPress onPress) {
        super(onPress);
    }
}
