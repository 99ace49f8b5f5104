// Stand-in for JEI (mezz.jei.api), written from the mod's callers.
package mezz.jei.api.gui.builder;

import net.minecraft.network.chat.Component;

public interface ITooltipBuilder {
    void add(Component component);
}
