// Stand-in for the Jade mod (snownee.jade), written from the mod's callers.
package snownee.jade.api.ui;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.loading.StandInJade;

import snownee.jade.api.fluid.JadeFluidObject;

/** Makes the tooltip elements. */
public interface IElementHelper {
    static IElementHelper get() {
        return StandInJade.ELEMENTS;
    }

    ProgressStyle progressStyle();

    IElement progress(float progress, Component text, ProgressStyle style, BoxStyle boxStyle, boolean flag);

    IElement item(ItemStack stack);

    IElement fluid(JadeFluidObject fluid);

    IElement spacer(int width, int height);

    IElement text(Component text);
}
