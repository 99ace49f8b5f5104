// Stand-in for Thaumcraft (thaumcraft), written from the mod's callers.
package thaumcraft.common.menu;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

import thaumcraft.api.crafting.IArcaneRecipe;
import thaumcraft.common.lib.crafting.ThaumcraftCraftingManager;
import thaumcraft.common.registry.TCMenuTypes;

/**
 * The arcane workbench: menu slot 0 shows the result, slots 1 to 9 the workbench's 3x3 grid
 * (workbench slots 0 to 8), then the player's 36 inventory slots. The result is worked out again
 * whenever the workbench changes.
 */
public class ArcaneWorkbenchMenu extends AbstractContainerMenu {
    private final Container workbench;
    private final Player player;
    private final Container result = new SimpleContainer(1);

    public ArcaneWorkbenchMenu(int containerId, Player player, Container workbench) {
        super(TCMenuTypes.ARCANE_WORKBENCH.get(), containerId);
        this.workbench = workbench;
        this.player = player;
        addSlot(new Slot(result, 0, 160, 64));
        for (int i = 0; i < 9; i++) {
            addSlot(new Slot(workbench, i, 40 + i % 3 * 24, 40 + i / 3 * 24));
        }
        for (int i = 0; i < 36; i++) {
            addSlot(new Slot(player.getInventory(), i, 16 + i % 9 * 18, 151 + i / 9 * 18));
        }
    }

    @Override
    public void slotsChanged(Container container) {
        refreshResult();
    }

    private void refreshResult() {
        IArcaneRecipe arcane = ThaumcraftCraftingManager.findMatchingArcaneRecipeEntry(workbench, player);
        ItemStack output = arcane != null ? arcane.getCraftingResult(workbench)
                : findVanillaRecipe().map(holder -> holder.value().assemble(grid(), null)).orElse(ItemStack.EMPTY);
        result.setItem(0, output);
    }

    private Optional<RecipeHolder<CraftingRecipe>> findVanillaRecipe() {
        Level level = player.level();
        return level.getRecipeManager().getRecipeFor(RecipeType.CRAFTING, grid(), level);
    }

    private CraftingInput grid() {
        List<ItemStack> items = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            items.add(workbench.getItem(i));
        }
        return CraftingInput.of(3, 3, items);
    }

    @Override
    public boolean stillValid(Player player) {
        return true;
    }
}
