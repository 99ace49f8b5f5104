// Stand-in for the Jade mod (snownee.jade), written from the mod's callers.
package snownee.jade.api;

import java.util.List;

import net.minecraft.network.chat.Component;

import snownee.jade.api.ui.IElement;

/** The tooltip being built: each add is one line. */
public interface ITooltip {
    void add(Component text);

    void add(IElement element);

    void add(List<IElement> elements);
}
