// Stand-in for JEI (mezz.jei), written from the mod's callers.
package mezz.jei.api.helpers;

/** Makes JEI's drawables. */
public interface IGuiHelper {
    /** A drawable of the stack's item icon. */
    mezz.jei.api.gui.drawable.IDrawable createDrawableItemStack(net.minecraft.world.item.ItemStack stack);
}
