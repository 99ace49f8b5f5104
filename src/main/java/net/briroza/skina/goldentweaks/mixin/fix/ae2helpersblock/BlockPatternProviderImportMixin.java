/*
 * Extends AE2's pattern provider logic with a result import card that pulls crafted outputs back
 * out of neighbouring machines into the ME network. When a pattern push succeeds, its outputs are
 * added to a map of expected results. That map keeps the provider awake, and each doWork then
 * polls the targets through AE2's import facades with a growing delay. Amounts that arrive are
 * subtracted from the map, which is saved to NBT along with the card's own one-slot upgrade
 * inventory.
 */
package net.briroza.skina.goldentweaks.mixin.fix.ae2helpersblock;

import appeng.api.crafting.IPatternDetails;
import appeng.api.networking.IManagedGridNode;
import appeng.api.networking.security.IActionSource;
import appeng.api.stacks.AEKey;
import appeng.api.stacks.GenericStack;
import appeng.api.stacks.KeyCounter;
import appeng.api.upgrades.IUpgradeInventory;
import appeng.api.upgrades.IUpgradeableObject;
import appeng.api.upgrades.UpgradeInventories;
import appeng.helpers.patternprovider.PatternProviderLogic;
import appeng.helpers.patternprovider.PatternProviderLogicHost;
import appeng.parts.automation.StackWorldBehaviors;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.briroza.skina.goldentweaks.GoldenTweaks;
import net.briroza.skina.goldentweaks.compat.appflux.IGTImportUpgradeHost;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import rearth.ae2helpers.ae2helpers;
import rearth.ae2helpers.util.IPatternProviderUpgradeHost;
import rearth.ae2helpers.util.ImportCardConfig;
import rearth.ae2helpers.util.PatternProviderImportContext;

@Mixin(PatternProviderLogic.class)
public abstract class BlockPatternProviderImportMixin implements IGTImportUpgradeHost {

    @Shadow @Final private PatternProviderLogicHost host;
    @Shadow @Final private IManagedGridNode mainNode;
    @Shadow @Final private IActionSource actionSource;

    /**
     * Starts as an empty inventory and is replaced in the constructor only if the ae2helpers card
     * item is registered, so without that mod it has zero slots.
     */
    @Unique
    private IUpgradeInventory gt$importUpgrades = UpgradeInventories.empty();

    /**
     * Outstanding output amount per key, summed across pushes; an entry is removed once its amount
     * reaches zero or below.
     */
    @Unique
    private final Map<AEKey, Long> gt$expectedResults = new HashMap<>();

    /**
     * One counter shared by both doWork log sites, so together they log only a handful of times
     * and then go quiet.
     */
    @Unique private int gt$debugLogs;

    /**
     * Counts doWork returns since the last import pass, compared against the integer part of
     * gt$cycleDelay.
     */
    @Unique private int gt$cyclesSinceCheck;
    /**
     * Backoff factor: reset to 1 after a pass that reached a machine, otherwise multiplied by 1.15
     * up to the cap, e.g. 1, 1.15, 1.32, 1.52, 1.75, 2.01, so the fifth miss in a row first makes
     * it wait two cycles.
     */
    @Unique private float gt$cycleDelay = 1;
    private static final int GT$MAX_CYCLE_DELAY = 10;

    private static final String GT$NBT_UPGRADES = "gt_import_upgrade";
    private static final String GT$NBT_RESULTS = "gt_import_expected";

    @Override
    public IUpgradeInventory gt$getImportUpgrades() {
        return gt$importUpgrades;
    }

    @Inject(method = "<init>(Lappeng/api/networking/IManagedGridNode;Lappeng/helpers/patternprovider/PatternProviderLogicHost;I)V",
            at = @At("TAIL"))
    private void gt$initImportUpgrades(IManagedGridNode mainNode, PatternProviderLogicHost host,
                                        int patternInventorySize, CallbackInfo ci) {
        var card = gt$importCard();
        if (card != null) {
            // One slot that accepts only the card; changes mark the host dirty so the inserted
            // card is saved.
            this.gt$importUpgrades = UpgradeInventories.forMachine(card, 1, () -> this.host.saveChanges());
        }
        GoldenTweaks.LOGGER.info("[GT/import] init: card={} inventorySize={}", card, this.gt$importUpgrades.size());
    }

    // import
    @Inject(method = "pushPattern", at = @At("RETURN"))
    private void gt$trackExpectedResults(IPatternDetails patternDetails, KeyCounter[] inputHolder,
                                          CallbackInfoReturnable<Boolean> cir) {
        // Only successful pushes are tracked, and only while a card is present somewhere.
        if (!cir.getReturnValue() || !gt$hasImportCard()) {
            return;
        }
        for (var output : patternDetails.getOutputs()) {
            if (output != null) {
                // Pushing the same pattern twice with 4 iron each leaves 8 iron expected.
                gt$expectedResults.merge(output.what(), output.amount(), Long::sum);
            }
        }
        // reset polling so the new results are checked right away
        gt$cycleDelay = 1;
        gt$cyclesSinceCheck = 0;
        this.host.saveChanges();
        // Wakes the provider's grid tick so the import check runs soon rather than waiting for its
        // next scheduled tick.
        this.mainNode.ifPresent((grid, node) -> grid.getTickManager().alertDevice(node));
    }

    @Inject(method = "hasWorkToDo", at = @At("RETURN"), cancellable = true)
    private void gt$keepAwakeForImport(CallbackInfoReturnable<Boolean> cir) {
        // AE2 already has work, so its answer stands.
        if (Boolean.TRUE.equals(cir.getReturnValue())) {
            return;
        }
        if (!gt$hasImportCard()) {
            return;
        }
        var config = gt$getConfig();
        // results-only with nothing outstanding has no reason to stay awake
        if (!config.resultsOnly() || !gt$expectedResults.isEmpty()) {
            cir.setReturnValue(true);
        }
    }

    @Inject(method = "doWork", at = @At("HEAD"))
    private void gt$logDoWork(CallbackInfoReturnable<Boolean> cir) {
        if (gt$debugLogs >= 8) return;
        gt$debugLogs++;
        var own = gt$importUpgrades.getStackInSlot(0);
        var ae2Slot = this instanceof IPatternProviderUpgradeHost host2
                ? host2.ae2helpers$getUpgradeInventory().getStackInSlot(0) : null;
        GoldenTweaks.LOGGER.info("[GT/import] doWork: active={} ownSlot0={} ae2Slot0={} hasCard={} targets={} expected={}",
                this.mainNode.isActive(),
                own.isEmpty() ? "<empty>" : own.getDescriptionId(),
                ae2Slot == null ? "<n/a>" : (ae2Slot.isEmpty() ? "<empty>" : ae2Slot.getDescriptionId()),
                gt$hasImportCard(),
                this.host.getTargets().size(),
                gt$expectedResults.size());
    }

    @Inject(method = "doWork", at = @At("RETURN"))
    private void gt$importResults(CallbackInfoReturnable<Boolean> cir) {
        // Losing the card or the network drops all tracking, so stale expectations cannot build up
        // while nothing can import.
        if (!this.mainNode.isActive() || !gt$hasImportCard()) {
            if (!gt$expectedResults.isEmpty()) {
                gt$expectedResults.clear();
                this.host.saveChanges();
            }
            return;
        }

        var config = gt$getConfig();
        if (gt$debugLogs < 5) {
            gt$debugLogs++;
            GoldenTweaks.LOGGER.info("[GT/import] card present: active={} targets={} resultsOnly={} expected={}",
                    this.mainNode.isActive(), this.host.getTargets().size(), config.resultsOnly(), gt$expectedResults.size());
        }
        // In results-only mode there is nothing to fetch until a push adds expectations.
        if (config.resultsOnly() && gt$expectedResults.isEmpty()) {
            return;
        }
        gt$cyclesSinceCheck++;
        // With a delay of 2.3 this waits until the second call, because the cast truncates.
        if (gt$cyclesSinceCheck < (int) gt$cycleDelay) {
            return;
        }
        gt$cyclesSinceCheck = 0;

        var targets = this.host.getTargets();
        if (targets.isEmpty()) {
            return;
        }
        var grid = this.mainNode.getGrid();
        var blockEntity = this.host.getBlockEntity();
        // Importing needs the server level to reach neighbour block entities and the grid for
        // storage and energy.
        if (grid == null || blockEntity == null || !(blockEntity.getLevel() instanceof ServerLevel level)) {
            return;
        }

        var pos = blockEntity.getBlockPos();
        boolean imported = false;
        for (var side : targets) {
            // Each target direction points from the provider to a neighbouring machine, and faces
            // without a block entity are skipped.
            var machinePos = pos.relative(side);
            if (level.getBlockEntity(machinePos) == null) {
                continue;
            }

            var importSide = config.overriddenDirection();
            if (importSide == null) {
                // By default it pulls from the machine's face that touches the provider, unless
                // the card sets a side.
                importSide = side.getOpposite();
            }

            // The filter accepts every key type, so both items and fluids can be offered to the
            // context.
            var strategy = StackWorldBehaviors.createImportFacade(level, machinePos, importSide, type -> true);
            if (strategy == null) {
                continue;
            }

            // The context gets the live expected map and the results-only flag, and a new context
            // per target keeps each target's imported totals separate.
            var context = new PatternProviderImportContext(grid.getStorageService(), grid.getEnergyService(),
                    this.actionSource, gt$expectedResults, config.resultsOnly());
            strategy.transfer(context);

            gt$consumeImported(context.getImportedItems());
            // Counts as activity once a transfer was attempted on a facade, even if nothing moved.
            imported = true;
        }

        if (imported) {
            gt$cycleDelay = 1;
        } else {
            gt$cycleDelay = Math.min(GT$MAX_CYCLE_DELAY, gt$cycleDelay * 1.15f);
        }
    }

    // persistence
    
    @Inject(method = "writeToNBT", at = @At("TAIL"))
    private void gt$writeNbt(CompoundTag tag, HolderLookup.Provider registries, CallbackInfo ci) {
        // The card inventory is always written, even when it is empty.
        gt$importUpgrades.writeToNBT(tag, GT$NBT_UPGRADES, registries);
        if (!gt$expectedResults.isEmpty()) {
            var list = new ListTag();
            gt$expectedResults.forEach((what, amount) ->
                    list.add(GenericStack.writeTag(registries, new GenericStack(what, amount))));
            tag.put(GT$NBT_RESULTS, list);
        }
    }

    @Inject(method = "readFromNBT", at = @At("TAIL"))
    private void gt$readNbt(CompoundTag tag, HolderLookup.Provider registries, CallbackInfo ci) {
        gt$importUpgrades.readFromNBT(tag, GT$NBT_UPGRADES, registries);
        // Clearing first means a tag without the results list leaves nothing pending.
        gt$expectedResults.clear();
        if (tag.contains(GT$NBT_RESULTS)) {
            // Type 10 is the compound tag ID in Minecraft NBT, matching what writeNbt stores.
            var list = tag.getList(GT$NBT_RESULTS, 10);
            for (int i = 0; i < list.size(); i++) {
                var stack = GenericStack.readTag(registries, list.getCompound(i));
                if (stack != null) {
                    // Entries that fail to read, for example those for an unregistered key, are
                    // dropped.
                    gt$expectedResults.put(stack.what(), stack.amount());
                }
            }
        }
    }

    @Inject(method = "addDrops", at = @At("TAIL"))
    private void gt$dropImportUpgrade(List<ItemStack> drops, CallbackInfo ci) {
        // Drops only this mixin's own slot, since other inventories searched for the card handle
        // their own drops.
        for (var stack : this.gt$importUpgrades) {
            if (!stack.isEmpty()) {
                drops.add(stack);
            }
        }
    }

    @Inject(method = "clearContent", at = @At("HEAD"))
    private void gt$clearImport(CallbackInfo ci) {
        gt$expectedResults.clear();
        gt$importUpgrades.clear();
    }

    // helpers
    
    @Unique
    private void gt$consumeImported(Map<AEKey, Long> importedItems) {
        if (importedItems.isEmpty() || gt$expectedResults.isEmpty()) {
            return;
        }
        var iterator = gt$expectedResults.entrySet().iterator();
        boolean changed = false;
        while (iterator.hasNext()) {
            var entry = iterator.next();
            // Keys imported without being expected are ignored here.
            var imported = importedItems.getOrDefault(entry.getKey(), 0L);
            if (imported <= 0) {
                continue;
            }
            var remaining = entry.getValue() - imported;
            // With 64 expected, importing 40 leaves 24, while importing 70 removes the entry
            // because the surplus is not carried over.
            if (remaining <= 0) {
                iterator.remove();
            } else {
                entry.setValue(remaining);
            }
            changed = true;
        }
        if (changed) {
            this.host.saveChanges();
        }
    }

    @Unique
    private boolean gt$hasImportCard() {
        return !gt$importCardStack().isEmpty();
    }

    @Unique
    private ImportCardConfig gt$getConfig() {
        // A card without its config component behaves like the default config.
        return gt$importCardStack().getOrDefault(ae2helpers.IMPORT_CARD_CONFIG.get(), ImportCardConfig.DEFAULT);
    }

    // Looks for the card in our own inventory, then AE2Helpers' inventory, then the object's upgrades.
    @Unique
    private ItemStack gt$importCardStack() {
        var card = gt$importCard();
        var stack = gt$findCard(this.gt$importUpgrades, card);
        if (!stack.isEmpty()) return stack;

        if (this instanceof IPatternProviderUpgradeHost ae2Host) {
            stack = gt$findCard(ae2Host.ae2helpers$getUpgradeInventory(), card);
            if (!stack.isEmpty()) return stack;
        }
        if (this instanceof IUpgradeableObject upgradeable) {
            return gt$findCard(upgradeable.getUpgrades(), card);
        }
        return ItemStack.EMPTY;
    }

    @Unique
    private ItemStack gt$findCard(IUpgradeInventory inventory, Item card) {
        // If the card item is not registered, no inventory can match.
        if (card == null) return ItemStack.EMPTY;
        for (int i = 0; i < inventory.size(); i++) {
            var stack = inventory.getStackInSlot(i);
            if (!stack.isEmpty() && stack.is(card)) return stack;
        }
        return ItemStack.EMPTY;
    }

    private static Item gt$importCard() {
        // The lookup returns null instead of failing when ae2helpers does not register this item.
        return BuiltInRegistries.ITEM.getOptional(ResourceLocation.parse("ae2helpers:result_import_card"))
                .orElse(null);
    }
}
