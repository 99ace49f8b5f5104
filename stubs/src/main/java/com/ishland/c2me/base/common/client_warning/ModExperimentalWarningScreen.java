// Stand-in for the C2ME mod, written from the mod's callers.
package com.ishland.c2me.base.common.client_warning;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class ModExperimentalWarningScreen extends Screen {
    private final Runnable onClose;

    public ModExperimentalWarningScreen(Runnable onClose) {
        super(Component.translatable("c2me.warning.experimental.title"));
        this.onClose = onClose;
    }

    @Override
    protected void init() {
        addRenderableWidget(new Button(width / 2 - 100, height - 40, 200, 20,
                Component.translatable("gui.proceed"), button -> onClose.run()));
    }
}
