// Stand-in for Applied Energistics 2 (appeng), written from the mod's callers.
package appeng.helpers.patternprovider;

import java.util.ArrayList;
import java.util.List;

import appeng.api.crafting.IPatternDetails;
import appeng.api.networking.IManagedGridNode;
import appeng.api.networking.security.IActionSource;
import appeng.api.stacks.GenericStack;
import appeng.api.stacks.KeyCounter;
import appeng.api.upgrades.IUpgradeInventory;
import appeng.api.upgrades.IUpgradeableObject;
import appeng.api.upgrades.UpgradeInventories;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

import rearth.ae2helpers.util.IPatternProviderUpgradeHost;

/**
 * The pattern provider's work: pushes patterns to adjacent machines and sends leftovers on later
 * ticks. The host plays appflux and ae2helpers too, so it carries their upgrade slots
 * (IUpgradeableObject and IPatternProviderUpgradeHost, which those mods add to it).
 */
public class PatternProviderLogic implements IUpgradeableObject, IPatternProviderUpgradeHost {
    private final PatternProviderLogicHost host;
    private final IManagedGridNode mainNode;
    private final IActionSource actionSource;
    private final List<ItemStack> patterns = new ArrayList<>();
    private final List<GenericStack> sendList = new ArrayList<>();
    private final IUpgradeInventory upgrades;
    private final IUpgradeInventory importUpgrades;
    private int priority;

    public PatternProviderLogic(IManagedGridNode mainNode, PatternProviderLogicHost host) {
        this(mainNode, host, 9);
    }

    public PatternProviderLogic(IManagedGridNode mainNode, PatternProviderLogicHost host, int patternInventorySize) {
        this.host = host;
        this.mainNode = mainNode;
        this.actionSource = IActionSource.empty();
        this.upgrades = UpgradeInventories.forMachine(host.getTerminalIcon().getItem(), 4, host::saveChanges);
        this.importUpgrades = UpgradeInventories.forMachine(host.getTerminalIcon().getItem(), 1, host::saveChanges);
    }

    /** Pushes the pattern's inputs to a target machine; succeeds when the node is active and a target exists. */
    public boolean pushPattern(IPatternDetails patternDetails, KeyCounter[] inputHolder) {
        return mainNode.isActive() && !host.getTargets().isEmpty();
    }

    public boolean hasWorkToDo() {
        return !sendList.isEmpty();
    }

    public boolean doWork() {
        if (sendList.isEmpty()) {
            return false;
        }
        sendList.clear();
        return true;
    }

    public void writeToNBT(CompoundTag tag, HolderLookup.Provider registries) {
        tag.putInt("priority", priority);
        upgrades.writeToNBT(tag, "upgrades", registries);
    }

    public void readFromNBT(CompoundTag tag, HolderLookup.Provider registries) {
        priority = tag.getInt("priority");
        upgrades.readFromNBT(tag, "upgrades", registries);
    }

    public void addDrops(List<ItemStack> drops) {
        patterns.stream().filter(stack -> !stack.isEmpty()).forEach(drops::add);
        upgrades.forEach(stack -> {
            if (!stack.isEmpty()) {
                drops.add(stack);
            }
        });
    }

    public void clearContent() {
        patterns.clear();
        upgrades.clear();
    }

    @Override
    public IUpgradeInventory getUpgrades() {
        return upgrades;
    }

    @Override
    public IUpgradeInventory ae2helpers$getUpgradeInventory() {
        return importUpgrades;
    }
}
