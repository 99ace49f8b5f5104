package net.briroza.skina.goldentweaks.mixin.fix.thaumicenergistics;

import appeng.api.upgrades.IUpgradeInventory;

import java.util.function.Supplier;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandlerModifiable;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

/**
 * Fix: el {@code CellUpgradeHandler} de ContainerEssentiaCellWorkbench recibe una implementación
 * de {@code setStackInSlot} que escribe directamente en el {@code IUpgradeInventory} obtenido del
 * {@code Supplier}.
 */
@Mixin(
    targets = "thaumicenergistics.common.container.ContainerEssentiaCellWorkbench$CellUpgradeHandler",
    remap = false)
public abstract class EssentiaCellUpgradeHandlerMixin implements IItemHandlerModifiable {

  @Shadow
  @Final
  private Supplier<IUpgradeInventory> supplier;

  /**
   * Escribe la stack de vuelta al inventario de upgrade respaldado por el cell, vía {@link
   * IUpgradeInventory#setItemDirect(int, ItemStack)}.
   */
  @Override
  public void setStackInSlot(int slot, ItemStack stack) {
    this.supplier.get().setItemDirect(slot, stack);
  }
}
