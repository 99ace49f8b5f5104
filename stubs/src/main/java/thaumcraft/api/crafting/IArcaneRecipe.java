// Stand-in for Thaumcraft (thaumcraft), written from the mod's callers.
package thaumcraft.api.crafting;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public interface IArcaneRecipe {
    boolean matches(Container workbench, Level level, Player player);

    ItemStack getCraftingResult(Container workbench);

    ItemStack getRecipeOutput();

    String getResearch();
}
