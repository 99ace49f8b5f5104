package net.briroza.skina.goldentweaks.mixin.fix.thaumicenergistics;

import appeng.api.upgrades.IUpgradeInventory;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandler;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import thaumicenergistics.common.container.ContainerEssentiaCellWorkbench;
import thaumicenergistics.common.items.ItemEssentiaCell;
import thaumicenergistics.common.tiles.TileEssentiaCellWorkbench;

/**
 * Fix for the essentia cell workbench menu when no workbench tile is attached (e.g. on the
 * client).
 */
@Mixin(value = ContainerEssentiaCellWorkbench.class, remap = false)
public abstract class EssentiaCellWorkbenchMenuMixin {

  @Shadow
  @Final
  private TileEssentiaCellWorkbench workbench;

  @Shadow
  @Final
  private IItemHandler fallbackCell;

  /**
   * When {@code workbench == null}, return the real {@code IUpgradeInventory} from the cell item in
   * the fallback slot instead.
   */
  @Inject(method = "currentCellUpgrades", at = @At("HEAD"), cancellable = true, remap = false)
  private void gt$clientCellUpgrades(CallbackInfoReturnable<IUpgradeInventory> cir) {
    if (this.workbench != null) return;
    ItemStack cell = this.fallbackCell.getStackInSlot(0);
    if (cell.getItem() instanceof ItemEssentiaCell cellItem) {
      cir.setReturnValue(cellItem.getUpgrades(cell));
    }
  }
}
