// Stand-in for Applied Energistics 2 (appeng), written from the mod's callers.
package appeng.api.upgrades;

import java.util.Arrays;
import java.util.Iterator;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public final class UpgradeInventories {
    private UpgradeInventories() {
    }

    public static IUpgradeInventory empty() {
        return new Inventory(null, 0, () -> {
        });
    }

    /** Slots that take the cards registered for the machine type, up to each card's maximum. */
    public static IUpgradeInventory forMachine(ItemLike machineType, int maxUpgrades, MachineUpgradesChanged changeListener) {
        return new Inventory(machineType == null ? null : machineType.asItem(), maxUpgrades, changeListener);
    }

    private static final class Inventory implements IUpgradeInventory {
        private final Item machine;
        private final ItemStack[] stacks;
        private final MachineUpgradesChanged listener;

        Inventory(Item machine, int size, MachineUpgradesChanged listener) {
            this.machine = machine;
            this.stacks = new ItemStack[size];
            this.listener = listener;
            Arrays.fill(stacks, ItemStack.EMPTY);
        }

        @Override
        public int size() {
            return stacks.length;
        }

        @Override
        public ItemStack getStackInSlot(int slot) {
            return stacks[slot];
        }

        @Override
        public void setItemDirect(int slot, ItemStack stack) {
            stacks[slot] = stack;
            listener.onUpgradesChanged();
        }

        /**
         * Installs at most one card per call in this stub and returns the rest; AE2's addItems
         * keeps filling free slots from the same stack.
         */
        @Override
        public ItemStack addItems(ItemStack stack) {
            long installed = Arrays.stream(stacks).filter(s -> s.is(stack.getItem())).count();
            for (int i = 0; i < stacks.length; i++) {
                if (stacks[i].isEmpty() && machine != null && installed < Upgrades.getMaxInstallable(stack.getItem(), machine)) {
                    stacks[i] = new ItemStack(stack.getItem());
                    listener.onUpgradesChanged();
                    return stack.getCount() > 1 ? new ItemStack(stack.getItem(), stack.getCount() - 1) : ItemStack.EMPTY;
                }
            }
            return stack;
        }

        @Override
        public void clear() {
            Arrays.fill(stacks, ItemStack.EMPTY);
            listener.onUpgradesChanged();
        }

        /**
         * Saves only each card's item id by slot index in this stub, dropping counts and
         * components; AE2 writes the full item stacks.
         */
        @Override
        public void writeToNBT(CompoundTag data, String name, HolderLookup.Provider registries) {
            CompoundTag slots = new CompoundTag();
            for (int i = 0; i < stacks.length; i++) {
                if (!stacks[i].isEmpty()) {
                    slots.putString(String.valueOf(i), BuiltInRegistries.ITEM.getKey(stacks[i].getItem()).toString());
                }
            }
            data.put(name, slots);
        }

        @Override
        public void readFromNBT(CompoundTag data, String name, HolderLookup.Provider registries) {
            CompoundTag slots = data.contains(name) && data.get(name) instanceof CompoundTag tag ? tag : new CompoundTag();
            for (int i = 0; i < stacks.length; i++) {
                ResourceLocation id = ResourceLocation.tryParse(slots.getString(String.valueOf(i)));
                Item item = id == null ? null : BuiltInRegistries.ITEM.get(id);
                stacks[i] = item == null ? ItemStack.EMPTY : new ItemStack(item);
            }
        }

        @Override
        public Iterator<ItemStack> iterator() {
            return Arrays.asList(stacks).iterator();
        }
    }
}
