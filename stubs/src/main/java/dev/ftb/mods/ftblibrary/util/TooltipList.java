// Stand-in for FTB Library (dev.ftb.mods.ftblibrary), written from the mod's callers.
package dev.ftb.mods.ftblibrary.util;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

/** The lines of a widget's tooltip. */
public class TooltipList {
    public final List<Component> lines = new ArrayList<>();

    public void add(Component line) {
        lines.add(line);
    }
}
