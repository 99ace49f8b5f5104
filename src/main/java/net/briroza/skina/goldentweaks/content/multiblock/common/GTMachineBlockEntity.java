/*
 * Runs the controller of a multiblock chemical reactor. It forms and checks its structure against
 * a pattern, groups its ports by channel and mode, and searches the reaction recipes against each
 * group's inputs. A match is scaled by parallel copies and by batching, then energy is charged
 * every tick until the run completes and the outputs are delivered. Each server tick first resumes
 * any run restored from disk and then runs the inherited tick, and tickRecipe is the per-tick
 * recipe step that starts, advances and finishes runs. The search sets selectedChannel and
 * selectedMode, a starting run adopts them as activeChannel and activeMode, and they decide which
 * ports sortedPorts exposes for consumption, energy draw and delivery.
 */
package net.briroza.skina.goldentweaks.content.multiblock.common;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;

import net.briroza.skina.goldentweaks.GoldenTweaks;
import net.briroza.skina.goldentweaks.config.GoldenTweaksCommonConfig;
import net.briroza.skina.goldentweaks.content.multiblock.basic_chemical_plant.GTChemicalReactorMultiblock;
import net.briroza.skina.goldentweaks.content.multiblock.basic_chemical_plant.GTChemicalReactorOrientation;
import net.briroza.skina.goldentweaks.content.multiblock.port.GTPortBlock;
import net.briroza.skina.goldentweaks.content.multiblock.port.GTPortBlockEntity;
import net.briroza.skina.goldentweaks.content.multiblock.port.GTPortEnergyTiers;
import net.briroza.skina.goldentweaks.content.multiblock.port.GTPortKind;
import net.briroza.skina.goldentweaks.content.multiblock.port.GTPortStorages;
import net.briroza.skina.goldentweaks.content.multiblock.port.GTPortTier;
import net.briroza.skina.goldentweaks.network.packet.S2CReactionProductsPacket;
import net.briroza.skina.goldentweaks.network.packet.S2CRecipeLockPacket;
import net.briroza.skina.goldentweaks.util.ItemPickupUtil;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.Nameable;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.energy.IEnergyStorage;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemStackHandler;
import net.neoforged.neoforge.network.PacketDistributor;
import net.weibai.avaritia_more_items.common.blocks.abstracts.multiblock.abstracts.AbstractMultiblockTile;
import net.weibai.avaritia_more_items.common.blocks.abstracts.multiblock.pattern.AMiBlockPattern;
import net.weibai.avaritia_more_items.common.blocks.abstracts.multiblock.pattern.AMiBlockPatternReloadListener;
import net.weibai.avaritia_more_items.common.blocks.abstracts.multiblock.port.MultiblockPortTypes;
import net.weibai.avaritia_more_items.common.blocks.abstracts.multiblock.port.PortMode;
import net.weibai.avaritia_more_items.common.blocks.abstracts.multiblock.recipe.IMultiblockRecipeSource;
import net.weibai.avaritia_more_items.common.blocks.abstracts.multiblock.recipe.MatchedMultiblockRecipe;
import net.weibai.avaritia_more_items.common.blocks.abstracts.multiblock.recipe.MultiblockRecipeInput;
import net.weibai.avaritia_more_items.common.blocks.abstracts.multiblock.recipe.MultiblockRecipeMatcher;
import net.weibai.avaritia_more_items.common.blocks.abstracts.multiblock.structure.MultiblockPortBinding;
import net.weibai.avaritia_more_items.common.blocks.abstracts.multiblock.structure.MultiblockStructure;
import net.weibai.avaritia_more_items.common.blocks.abstracts.multiblock.structure.PortRequirement;
import net.weibai.avaritia_more_items.common.items.matter_cluster.BetterMatterClusterItem;
import net.weibai.avaritia_more_items.common.items.matter_cluster.FluidMatterClusterItem;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class GTMachineBlockEntity extends AbstractMultiblockTile implements Nameable {
    /**
     * Optional player-given name. When it is null the translated nameKey is shown instead, and
     * dismantling copies it onto the returned controller item.
     */
    @Nullable
    private Component customName;
    /**
     * When on, the first recipe started is remembered in lockedRecipeId and later searches try
     * only that recipe. Turning it off clears the id.
     */
    private boolean lockRecipe;
    @Nullable
    private ResourceLocation lockedRecipeId;
    /**
     * When on, canOutput reports room for any output and fits skips the output-space checks,
     * though typed inputs are still required.
     */
    private boolean voidOutput;
    /**
     * On by default. It lets batchRecipe stretch short recipes up to the configured minimum length
     * by running several copies in one run.
     */
    private boolean batchMode = true;
    /**
     * On by default. It splits input ports into channel groups that are searched separately, so
     * ingredients are combined only within one group. When off, every port joins every search.
     */
    private boolean isolateInput = true;
    /**
     * Channel group of the running recipe. It is copied from selectedChannel when a run starts and
     * cleared when the run ends, and while set it takes precedence in effectiveChannel.
     */
    @Nullable
    private Integer activeChannel;
    /**
     * Mode tried by the current search step. findLockedRecipe leaves it at the matching mode so
     * tickRecipe can adopt it.
     */
    @Nullable
    private Integer selectedMode;
    /**
     * Mode of the running recipe. It is saved with the run, so a restored run keeps its mode.
     */
    @Nullable
    private Integer activeMode;
    /**
     * Overclock steps applied to the running recipe. Each step quadruples the per-tick cost and
     * halves the length.
     */
    private int activeOverclock;
    /**
     * Total copies the current run produces: parallel copies times the batch multiplier, never
     * below 1 while a run exists.
     */
    private int runCopies = 1;
    /**
     * Per-tick energy cost before overclocking, including parallel copies. Zero makes
     * applyOverclock fall back to the recipe's own cost.
     */
    private BigInteger runCost = BigInteger.ZERO;
    /**
     * Channel group being tried by the search, or the group of the match once one is found. Null
     * means portJoins applies no channel filter.
     */
    @Nullable
    private Integer selectedChannel;
    /**
     * Last value of groupingSignature, kept to notice port reconfiguration between searches.
     */
    private String lastChannelSignature = "";
    /**
     * Source of the tie-break shuffle in sortedPorts. It is reseeded from the level's random at
     * each run start, so equal-priority ports are drawn from in a fresh order.
     */
    private Random portShuffle = new Random();
    /**
     * Immutable result of the last sortedPorts call. It is valid only while cachedPortGroup and
     * portGenerationCache still match the current channel and generation.
     */
    @Nullable
    private List<MultiblockPortBinding> cachedPorts;
    @Nullable
    private Integer cachedPortGroup;
    /**
     * Bumped by invalidatePortOrder, and the cache is stale whenever it differs from
     * portGenerationCache. portGenerationCache starts at -1, so the first call always rebuilds.
     */
    private int portGeneration;
    private int portGenerationCache = -1;
    /**
     * Whether the machine may start new recipes. A recipe already in progress runs to completion
     * regardless of this flag.
     */
    private boolean running;
    /**
     * Ticks tickRecipe waits after a load before acting. loadAdditional sets the wait to 40.
     */
    private static final int SETTLE_TICKS = 40;
    private int settleTicks;
    /**
     * Number of calls resumePendingRecipe spends looking for a saved recipe id before it drops the
     * saved run. The check uses the same 200.
     */
    private static final int RESUME_ATTEMPTS = 200;
    private int resumeAttempts;
    /**
     * Least number of casing blocks checkShapeMaterials requires in the shape. The check uses the
     * same 8.
     */
    private static final int MIN_CASINGS = 8;
    /**
     * Value of overclockLimit that means no player cap, so reachableOverclock uses the full tier
     * ceiling.
     */
    public static final int NO_OVERCLOCK_LIMIT = -1;
    /**
     * Reaction products of the running recipe, already scaled by its copies, sent to nearby
     * clients for display. The list is empty while idle.
     */
    private List<GTReactionStack> activeProducts = List.of();
    private int activeProcessingTime;
    /**
     * NBT keys for saved and synced state. saveAdditional, loadAdditional and the update tag use
     * the same strings.
     */
    private static final String TAG_CUSTOM_NAME = "CustomName";
    private static final String TAG_CONTROLLER = "Controller";
    private static final String TAG_LOCK_RECIPE = "LockRecipe";
    private static final String TAG_LOCKED_RECIPE = "LockedRecipe";
    private static final String TAG_VOID_OUTPUT = "VoidOutput";
    private static final String TAG_BATCH_MODE = "BatchMode";
    private static final String TAG_ISOLATE_INPUT = "IsolateInput";
    private static final String TAG_RUNNING = "Running";
    private static final String TAG_ACTIVE_RECIPE = "ActiveRecipe";
    private static final String TAG_ACTIVE_PROGRESS = "ActiveProgress";
    private static final String TAG_ACTIVE_LENGTH = "ActiveLength";
    private static final String TAG_ACTIVE_OVERCLOCK = "ActiveOverclock";
    private static final String TAG_ACTIVE_COPIES = "ActiveCopies";
    private static final String TAG_ACTIVE_CHANNEL = "ActiveChannel";
    private static final String TAG_ACTIVE_MODE = "ActiveMode";
    private static final String TAG_OVERCLOCK_LIMIT = "OverclockLimit";
    private static final String TAG_PARALLEL_LIMIT = "ParallelLimit";
    /**
     * Recipe id read from disk for a run that was in progress. resumePendingRecipe resolves it
     * against the recipe manager and then clears it.
     */
    @Nullable
    private ResourceLocation pendingRecipe;
    /**
     * This field and the other pending fields carry the saved run's progress, length, copies,
     * batch multiplier, channel and mode until resumePendingRecipe applies them.
     */
    private int pendingProgress;
    private int pendingLength;
    private int pendingCopies = 1;
    private int pendingBatch;
    @Nullable
    private Integer pendingChannel;
    @Nullable
    private Integer pendingMode;
    /**
     * Machine id used to build the pattern id. getMachineId returns the same string.
     */
    public static final String MACHINE_ID = "chemical_reactor";
    /**
     * Ticks between periodic rescans. serverTick and formStructure reset scanCountdown to this
     * same 200.
     */
    public static final int STRUCTURE_CHECK_INTERVAL_TICKS = 200;
    public static final int CONTROLLER_SLOT_LIMIT = 64;
    /**
     * Ticks until the next periodic scan in serverTick. It starts at 1 and is set to 1 again on
     * load, so the first tick scans at once.
     */
    private int scanCountdown = 1;
    /**
     * One-slot inventory exposed through the container methods. Changes mark the entity dirty, and
     * its contents are returned to the player on dismantle.
     */
    private final ItemStackHandler controllerSlot;
    /**
     * Reason that getStatus reports while the machine is stopped and idle. It starts as OFF.
     */
    private GTReactorStatus stopReason;

    /**
     * Lists the channel groups findLockedRecipe tries, in order: specific channels ascending, then
     * the wildcard 0. Groups whose port set is identical to an earlier one are removed, and energy
     * output ports never contribute. Without a structure, or with isolation off, there is only
     * group 0. Example: ports listing [2,3] and [0] give seen {2,3} plus the wildcard, so [2,3,0].
     * Groups 2 and 3 cover the same two ports, so 3 is dropped and the result is [2,0].
     */
    private List<Integer> channelGroups() {
        if (this.structure == null) {
            return List.of(0);
        } else if (!this.isolateInput) {
            return List.of(0);
        } else {
            TreeSet<Integer> seen = new TreeSet<>();
            boolean anyWildcard = false;

            for (MultiblockPortBinding port : this.structure.getPorts()) {
                if (!isDynamo(port)) {
                    for (int channel : this.channelsOf(port)) {
                        if (channel == 0) {
                            anyWildcard = true;
                        } else {
                            seen.add(channel);
                        }
                    }
                }
            }

            List<Integer> groups = new ArrayList<>(seen);
            if (anyWildcard) {
                groups.add(0);
            }

            // Reached when no non-dynamo port lists any channel, for instance when every port is a
            // dynamo. One group is still searched.
            if (groups.isEmpty()) {
                groups.add(0);
            }

            return this.dropDuplicateGroups(groups);
        }
    }

    /**
     * Builds the order in which modes are tried for the current channel. Modes listed by ports
     * without the wildcard come first, in sortedPorts order so higher-priority ports lead, and 0
     * is always appended last. Because sortedPorts follows effectiveChannel, the order depends on
     * the channel being searched. Example: ports in priority order listing [3], [0] and [1,3] give
     * [3,1,0]; the LinkedHashSet keeps each mode at its first position.
     */
    private List<Integer> modeOrder() {
        if (this.structure == null) {
            return List.of(0);
        } else {
            LinkedHashSet<Integer> ordered = new LinkedHashSet<>();
            boolean anyWildcardPort = false;

            for (MultiblockPortBinding port : this.sortedPorts()) {
                List<Integer> modes = this.modesOf(port);
                if (modes.contains(0)) {
                    anyWildcardPort = true;
                } else {
                    ordered.addAll(modes);
                }
            }

            List<Integer> modes = new ArrayList<>(ordered);
            modes.add(0);
            return modes;
        }
    }

    /**
     * A port whose block entity is not a GTPortBlockEntity, or any port when there is no level,
     * counts as mode 0, the wildcard.
     */
    private List<Integer> modesOf(MultiblockPortBinding port) {
        return this.level != null && this.level.getBlockEntity(port.pos()) instanceof GTPortBlockEntity entity
            ? entity.modes()
            : List.of(0);
    }

    /**
     * As with modes, a port that is not a GTPortBlockEntity counts as channel 0 and so joins every
     * channel.
     */
    private List<Integer> channelsOf(MultiblockPortBinding port) {
        return this.level != null && this.level.getBlockEntity(port.pos()) instanceof GTPortBlockEntity entity
            ? entity.channels()
            : List.of(0);
    }

    /**
     * Keeps only the first of any groups whose portSignatureFor strings are equal, so the search
     * never retries the same set of ports under another channel number. The input order is
     * preserved.
     */
    private List<Integer> dropDuplicateGroups(List<Integer> groups) {
        List<Integer> kept = new ArrayList<>();
        Set<String> signatures = new HashSet<>();

        for (int group : groups) {
            if (signatures.add(this.portSignatureFor(group))) {
                kept.add(group);
            }
        }

        return kept;
    }

    /**
     * Joins the packed positions of the non-dynamo ports that take part in a channel, in structure
     * order. Two channels with equal strings select exactly the same ports.
     */
    private String portSignatureFor(int channel) {
        StringBuilder out = new StringBuilder();
        if (this.structure != null) {
            for (MultiblockPortBinding port : this.structure.getPorts()) {
                if (!isDynamo(port) && this.portJoins(port, channel)) {
                    out.append(port.pos().asLong()).append(';');
                }
            }
        }

        return out.toString();
    }

    /**
     * Energy ports bound as outputs. They are never searched, sorted or counted for channel
     * grouping.
     */
    private static boolean isDynamo(MultiblockPortBinding port) {
        return port.type() == MultiblockPortTypes.ENERGY && !port.isInput();
    }

    /**
     * Rules for channel membership. A null channel or disabled isolation admits every port;
     * otherwise a port joins if it lists the wildcard 0 or the channel itself. Example: for
     * channel 4, a port listing [0] joins, one listing [4,7] joins, and one listing [2] does not.
     */
    private boolean portJoins(MultiblockPortBinding port, @Nullable Integer channel) {
        if (channel == null) {
            return true;
        } else if (!this.isolateInput) {
            return true;
        } else {
            List<Integer> channels = this.channelsOf(port);
            return channels.contains(0) || channels.contains(channel);
        }
    }

    /**
     * Returns the ports usable for the current channel, highest priority first, with ties in a
     * shuffled but stable order. The result is cached per effective channel and port generation.
     * Repeated calls within one search and within one run therefore see the same order, and
     * consumption, energy draw and delivery walk the ports identically. The returned list is
     * immutable.
     */
    private List<MultiblockPortBinding> sortedPorts() {
        if (this.structure == null) {
            return List.of();
        } else {
            Integer group = this.effectiveChannel();
            if (this.cachedPorts != null
                && Objects.equals(this.cachedPortGroup, group)
                && this.portGenerationCache == this.portGeneration) {
                return this.cachedPorts;
            } else {
                List<MultiblockPortBinding> ports = new ArrayList<>();

                for (MultiblockPortBinding port : this.structure.getPorts()) {
                    if (this.portAllowed(port)) {
                        ports.add(port);
                    }
                }

                // Sorts by priority, highest first. List.sort is stable, so before the shuffle,
                // equal priorities keep structure order.
                ports.sort(Comparator.comparingInt(this::priorityOfPort).reversed());
                Random random = this.portShuffle;

                // Ports of equal priority are shuffled among themselves.
                for (int start = 0; start < ports.size(); ) {
                    // Walks runs of equal priority. Example: priorities sorted to [5,5,5,1,1] form
                    // the runs [0,3) and [3,5). Each run of two or more is shuffled in place
                    // through subList, which leaves the overall priority order intact.
                    int end = start + 1;
                    int priority = this.priorityOfPort(ports.get(start));

                    while (end < ports.size() && this.priorityOfPort(ports.get(end)) == priority) {
                        end++;
                    }

                    if (end - start > 1) {
                        Collections.shuffle(ports.subList(start, end), random);
                    }

                    start = end;
                }

                // The frozen copy is what gets cached, so callers cannot disturb the cached order.
                List<MultiblockPortBinding> frozen = List.copyOf(ports);
                this.cachedPorts = frozen;
                this.cachedPortGroup = group;
                this.portGenerationCache = this.portGeneration;
                return frozen;
            }
        }
    }

    /**
     * Forces the next sortedPorts call to rebuild. It is used after portShuffle is reseeded and
     * when port grouping changes.
     */
    private void invalidatePortOrder() {
        this.cachedPorts = null;
        this.portGeneration++;
    }

    /**
     * While a run is active its channel wins, so the ports seen during the run stay those of the
     * channel it was matched on. Otherwise the channel under search applies.
     */
    @Nullable
    private Integer effectiveChannel() {
        return this.activeChannel != null ? this.activeChannel : this.selectedChannel;
    }

    /**
     * Priority comes from a GTPortBlockEntity; any other port sorts as 0.
     */
    private int priorityOfPort(MultiblockPortBinding port) {
        return this.level != null && this.level.getBlockEntity(port.pos()) instanceof GTPortBlockEntity entity
            ? entity.priority()
            : 0;
    }

    /**
     * Applies the lock to every GTPortBlockEntity in the structure, dynamos included. It is called
     * with true whenever a run starts or resumes, and with false whenever a run ends, trips or the
     * structure is torn down.
     */
    private void setChannelsLocked(boolean locked) {
        if (this.structure != null && this.level != null) {
            for (MultiblockPortBinding port : this.structure.getPorts()) {
                if (this.level.getBlockEntity(port.pos()) instanceof GTPortBlockEntity entity) {
                    entity.setChannelLocked(locked);
                }
            }
        }
    }

    /**
     * A port is usable when it is not a dynamo, is not a disabled GTPortBlockEntity, and joins the
     * effective channel. Ports with other block entities are never treated as disabled and,
     * counting as channel 0, join every channel.
     */
    private boolean portAllowed(MultiblockPortBinding port) {
        if (isDynamo(port)) {
            return false;
        } else {
            return this.level != null && this.level.getBlockEntity(port.pos()) instanceof GTPortBlockEntity entity && !entity.isEnabled()
                ? false
                : this.portJoins(port, this.effectiveChannel());
        }
    }

    /**
     * Busy exactly while a recipe run exists, even after the running flag has been switched off.
     */
    public boolean isBusy() {
        return this.activeRecipe != null;
    }

    @Nullable
    public Integer activeChannel() {
        return this.activeChannel;
    }

    public List<GTReactionStack> activeProducts() {
        return this.activeProducts;
    }

    /**
     * Energy figures come from the inherited input-energy totals, since the controller's own
     * capacity is 0.
     */
    public int storedEnergy() {
        return this.getStoredInputEnergy();
    }

    public int energyCapacity() {
        return this.getInputEnergyCapacity();
    }

    @Nullable
    public Integer selectedChannel() {
        return this.selectedChannel;
    }

    /**
     * Encodes each structure port in order as its packed position, channel text, mode text and
     * enabled flag. Ports that are not GTPortBlockEntity instances contribute "0/0". Any change to
     * a port's settings, or to the set of ports, changes the string.
     */
    private String groupingSignature() {
        if (this.structure == null) {
            return "";
        } else {
            StringBuilder out = new StringBuilder();

            for (MultiblockPortBinding port : this.structure.getPorts()) {
                out.append(port.pos().asLong()).append('=');
                if (this.level != null && this.level.getBlockEntity(port.pos()) instanceof GTPortBlockEntity entity) {
                    out.append(entity.channelText()).append('/').append(entity.modeText()).append('/').append(entity.isEnabled() ? '1' : '0');
                } else {
                    out.append("0").append('/').append("0");
                }

                out.append(';');
            }

            return out.toString();
        }
    }

    /**
     * Called before each idle search. On a change it records the new signature, resets the
     * inherited search markers to the values the other reset paths use, and drops the cached port
     * order so the new grouping is honoured.
     */
    private void invalidateIfGroupingChanged() {
        String signature = this.groupingSignature();
        if (!signature.equals(this.lastChannelSignature)) {
            this.lastChannelSignature = signature;
            this.lastRecipeSearchVersion = -1;
            this.lastInputSignature = Integer.MIN_VALUE;
            this.invalidatePortOrder();
        }
    }

    /**
     * -1 means no player cap. Any other value caps the overclock steps in reachableOverclock.
     */
    private int overclockLimit = -1;
    /**
     * Value of parallelLimit that means as many copies as power and inputs allow.
     */
    public static final int ALWAYS_MAX_PARALLEL = 0;
    /**
     * Upper bound on the multiplier maxFeasibleMultiplier considers. The code there uses the same
     * 65536.
     */
    private static final int MAX_SEARCHED_MULTIPLIER = 65536;
    /**
     * Player cap on parallel copies. 0 means no cap.
     */
    private int parallelLimit = 0;
    /**
     * Set by the last search when at least one recipe of a tried mode was skipped for exceeding
     * the energy budget, with refusedCost holding the cheapest such per-tick cost. While the
     * machine is idle and running, getStatus then reports INSUFFICIENT_ENERGY_HATCH.
     */
    private boolean refusedForCost;
    private int refusedCost;
    /**
     * Set on load so that the next successful formStructure keeps the saved running flag instead
     * of switching the machine on.
     */
    private boolean restoredFromDisk;

    public int getParallelLimit() {
        return this.parallelLimit;
    }

    /**
     * Negative limits become 0, which means unlimited, so -3 is stored as 0. A positive machine
     * ceiling caps the value; here machineParallelCeiling returns 0, so no cap applies. Clients
     * are synced only on an actual change.
     */
    public void setParallelLimit(int limit) {
        int sane = Math.max(0, limit);
        int ceiling = this.machineParallelCeiling();
        if (ceiling > 0 && sane > ceiling) {
            sane = ceiling;
        }

        if (this.parallelLimit != sane) {
            this.parallelLimit = sane;
            this.setChanged();
            this.syncToClient();
        }
    }

    public int getOverclockLimit() {
        return this.overclockLimit;
    }

    /**
     * The highest tier among the counted energy input ports, which also serves as the overclock
     * ceiling. It is 0 when no qualifying port exists.
     */
    public int maxOverclock() {
        return this.energyPortCensus().topTier();
    }

    /**
     * 0 means no machine-wide cap; parallelRecipe and setParallelLimit apply only a positive
     * value. Subclasses can override it.
     */
    public int machineParallelCeiling() {
        return 0;
    }

    /**
     * Surveys the energy input ports that are GTPortBlockEntity instances and returns the highest
     * tier level and how many ports share it. GENERAL-kind ports count only when they join the
     * energy channel. Example: tiers 3, 5, 5 and 2 give (5, 2), because a new higher tier restarts
     * the count at 1. Without a structure or level the result is NONE, (0, 0).
     */
    private GTMachineBlockEntity.EnergyCensus energyPortCensus() {
        if (this.structure != null && this.level != null) {
            int top = 0;
            int count = 0;

            for (MultiblockPortBinding port : this.structure.getPorts()) {
                if (port.isInput()
                    && port.type() == MultiblockPortTypes.ENERGY
                    && this.level.getBlockEntity(port.pos()) instanceof GTPortBlockEntity entity
                    && (entity.kind() != GTPortKind.GENERAL || entity.joinsEnergyChannel())) {
                    int tier = entity.portTier().level();
                    if (tier > top) {
                        top = tier;
                        count = 1;
                    } else if (tier == top) {
                        count++;
                    }
                }
            }

            return new GTMachineBlockEntity.EnergyCensus(top, count);
        } else {
            return GTMachineBlockEntity.EnergyCensus.NONE;
        }
    }

    /**
     * Largest per-tick base cost a recipe may have and still be accepted. With T from
     * GTPortEnergyTiers.transferExact for the top tier, one top-tier port allows T shifted right
     * once (half), and two or more allow T shifted left once (double). Example: T = 2048 gives
     * 1024 with one port and 4096 with two. With no energy port the result is 0, so every recipe
     * with a positive cost is refused.
     */
    public BigInteger maxRecipeCost() {
        GTMachineBlockEntity.EnergyCensus census = this.energyPortCensus();
        if (census.topTier() == 0) {
            return BigInteger.ZERO;
        } else {
            BigInteger single = GTPortEnergyTiers.transferExact(census.topTier());
            return census.topCount() >= 2 ? single.shiftLeft(1) : single.shiftRight(1);
        }
    }

    /**
     * The top tier, raised by one when at least two ports share it, then clamped between 1 and the
     * number of GTPortTier values. Example: two tier-4 ports give 5. A top tier of 0 gives 0.
     */
    public int effectiveEnergyTier() {
        GTMachineBlockEntity.EnergyCensus census = this.energyPortCensus();
        if (census.topTier() == 0) {
            return 0;
        } else {
            int tier = census.topTier();
            if (census.topCount() >= 2) {
                tier++;
            }

            return Math.max(1, Math.min(GTPortTier.values().length, tier));
        }
    }

    public int refusedCost() {
        return this.refusedCost;
    }

    /**
     * Costs of zero or less always pass. Otherwise the cost must not exceed maxRecipeCost.
     */
    public boolean withinEnergyBudget(int baseCostPerTick) {
        return baseCostPerTick <= 0 || BigInteger.valueOf(baseCostPerTick).compareTo(this.maxRecipeCost()) <= 0;
    }

    public int overclockCeiling() {
        return this.maxOverclock();
    }

    /**
     * Steps an idle machine would use: the tier ceiling when overclockLimit is -1, otherwise the
     * limit clamped into 0..ceiling. Example: a ceiling of 4 with limit 6 gives 4, and with limit
     * 2 gives 2. No energy port gives 0.
     */
    public int reachableOverclock() {
        int tierCeiling = this.maxOverclock();
        if (tierCeiling <= 0) {
            return 0;
        } else {
            int wanted = this.overclockLimit < 0 ? tierCeiling : this.overclockLimit;
            return Math.clamp(wanted, 0, tierCeiling);
        }
    }

    /**
     * While running, this is the step count actually applied, which applyOverclock may have
     * lowered to fit the power ceiling.
     */
    public int effectiveOverclock() {
        return this.activeRecipe == null ? this.reachableOverclock() : this.activeOverclock;
    }

    /**
     * Cost after overclocking is base times 4 to the power of steps, so 32 with 2 steps is 512.
     * BigInteger keeps large step counts from overflowing.
     */
    private static BigInteger overclockedCost(BigInteger baseCost, int steps) {
        return baseCost.multiply(BigInteger.valueOf(4L).pow(steps));
    }

    /**
     * Halves the length once per step using integer division, never going below 1. Example: 100
     * ticks with 3 steps gives 50, then 25, then 12.
     */
    private static int overclockedLength(int baseLength, int steps) {
        int length = baseLength;

        for (int step = 0; step < steps; step++) {
            length = Math.max(1, length >> 1);
        }

        return Math.max(1, length);
    }

    /**
     * Chooses the step count for a run about to start. If parallelRecipe set no cost, the recipe's
     * own per-tick cost is used. Steps start at reachableOverclock and drop until the overclocked
     * cost fits maxParallelPower. Example: cost 100, ceiling 2000 and 3 reachable steps give 6400,
     * which is too much, so 2 steps at 1600 are used. The length comes from the recipe's
     * processing time, which already includes any batch stretch, and progress restarts at 0.
     */
    private void applyOverclock(MatchedMultiblockRecipe recipe) {
        if (this.runCost.signum() <= 0) {
            this.runCost = BigInteger.valueOf(recipe.energyPerTick());
        }

        BigInteger ceiling = this.maxParallelPower();
        int steps = this.reachableOverclock();

        // Each overclock step quadruples the cost; back off until it fits the power ceiling.
        while (steps > 0 && overclockedCost(this.runCost, steps).compareTo(ceiling) > 0) {
            steps--;
        }

        this.activeOverclock = steps;
        this.maxProgress = overclockedLength(recipe.processingTime(), this.activeOverclock);
        this.progress = 0;
        this.setChanged();
        this.syncToClient();
    }

    /**
     * Values below -1 become -1, meaning no cap. Other values are stored as given and clamped only
     * when used.
     */
    public void setOverclockLimit(int limit) {
        int sane = Math.max(limit, -1);
        if (this.overclockLimit != sane) {
            this.overclockLimit = sane;
            this.setChanged();
            this.syncToClient();
        }
    }

    /**
     * Uses the reactor's registered block entity type. The protected constructor lets other
     * machines supply their own type.
     */
    public GTMachineBlockEntity(BlockPos pos, BlockState state) {
        this((BlockEntityType<?>)GTChemicalReactorMultiblock.MACHINE_ENTITY.get(), pos, state);
    }

    protected GTMachineBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super((BlockEntityType<?>)type, pos, state);
        // The anonymous handler marks this entity dirty on every slot change so the controller
        // item is saved. It allows up to 64 items.
        this.controllerSlot = new ItemStackHandler(1) {
            @Override
            protected void onContentsChanged(int slot) {
                GTMachineBlockEntity.this.setChanged();
            }

            @Override
            public int getSlotLimit(int slot) {
                return 64;
            }
        };
        this.stopReason = GTReactorStatus.OFF;
    }

    /**
     * Pattern and layout ids share one namespace and use getMachineId as the path. A subclass that
     * changes the machine id therefore also changes the pattern it forms against.
     */
    protected ResourceLocation getPatternId() {
        return ResourceLocation.fromNamespaceAndPath("goldentweaks", this.getMachineId());
    }

    public String getMachineId() {
        return "chemical_reactor";
    }

    protected Block casingBlock() {
        return (Block)GTMultiblockBlocks.SHELL_PE.get();
    }

    protected String nameKey() {
        return "block.goldentweaks.chemical_plant_controller";
    }

    @NotNull
    public Component getDisplayName() {
        return this.customName != null ? this.customName : Component.translatable(this.nameKey());
    }

    @NotNull
    public Component getName() {
        return this.getDisplayName();
    }

    @Nullable
    public Component getCustomName() {
        return this.customName;
    }

    public boolean hasCustomName() {
        return this.customName != null;
    }

    public void setCustomName(@Nullable Component customName) {
        this.customName = customName;
        this.setChanged();
        this.syncToClient();
    }

    /**
     * The controller reports no buffer of its own; consumeEnergy draws energy from the port
     * handlers instead.
     */
    protected int getEnergyCapacity() {
        return 0;
    }

    /**
     * Sends the current products and recipe lock to the opening player first, so the client
     * already has them when the menu is shown.
     */
    public AbstractContainerMenu createMenu(int containerId, @NotNull Inventory inventory, @NotNull Player player) {
        if (player instanceof ServerPlayer serverPlayer) {
            this.sendProductsTo(serverPlayer);
        }

        return GTMachineMenu.create((MenuType<?>)this.menuType(), containerId, inventory, this);
    }

    protected MenuType<?> menuType() {
        return (MenuType<?>)GTChemicalReactorMultiblock.MENU.get();
    }

    /**
     * Starting new runs needs only the running flag. tickRecipe makes the structure and loading
     * checks separately.
     */
    private boolean mayStartRecipe() {
        return this.running;
    }

    private void tripBreaker() {
        this.tripBreaker(GTReactorStatus.NO_ENERGY);
    }

    /**
     * Stops the machine with the given reason and discards the current run without outputs.
     * Progress, cost, copies and channel state are all reset, ports are unlocked and the search
     * markers cleared. The block state is updated only after activeRecipe is cleared, so it no
     * longer shows crafting, and the empty product list is broadcast last. The no-argument form
     * uses NO_ENERGY.
     */
    private void tripBreaker(GTReactorStatus reason) {
        this.activeRecipe = null;
        this.runCost = BigInteger.ZERO;
        this.runCopies = 1;
        this.progress = 0;
        this.maxProgress = 0;
        this.lastRecipeSearchVersion = -1;
        this.lastInputSignature = Integer.MIN_VALUE;
        this.running = false;
        this.stopReason = reason;
        this.activeChannel = null;
        this.activeMode = null;
        this.selectedChannel = null;
        this.setChannelsLocked(false);
        this.setChanged();
        this.syncToClient();
        this.applyRunningState();
        this.activeProducts = List.of();
        this.activeProcessingTime = 0;
        this.broadcastProducts();
    }

    /**
     * Priority order: a broken structure outranks everything, then an active run, then the saved
     * stop reason when switched off. An idle, running machine is reported as lacking an energy
     * hatch when its last search refused recipes for cost.
     */
    public GTReactorStatus getStatus() {
        if (!this.isFormed()) {
            return GTReactorStatus.BROKEN_STRUCTURE;
        } else if (this.activeRecipe != null) {
            return GTReactorStatus.PROCESSING;
        } else if (!this.running) {
            return this.stopReason;
        } else {
            return this.refusedForCost ? GTReactorStatus.INSUFFICIENT_ENERGY_HATCH : GTReactorStatus.IDLE;
        }
    }

    /**
     * Both read 0 while idle, whatever progress and maxProgress hold.
     */
    public int getRecipeProgress() {
        return this.activeRecipe == null ? 0 : this.progress;
    }

    public int getRecipeLength() {
        return this.activeRecipe == null ? 0 : this.maxProgress;
    }

    /**
     * Performs one recipe step per call, after first waiting out settleTicks following a load.
     * When idle and running, it checks the structure, then searches for, scales and starts a run.
     * When active, it verifies the structure, pays the tick's energy and advances progress. On the
     * final tick it completes the run and tries to start the next one in the same tick, so chained
     * runs leave no idle gap.
     */
    protected void tickRecipe(Level level) {
        if (this.settleTicks > 0) {
            this.settleTicks--;
        } else if (this.structure != null) {
            if (this.activeRecipe == null) {
                if (!this.mayStartRecipe()) {
                    return;
                }

                // Checked before the loading test, so port reconfiguration is noticed even when
                // the search then has to wait.
                this.invalidateIfGroupingChanged();
                if (!this.structure.isFullyLoaded(level) || !this.structure.stillValid(level)) {
                    return;
                }

                MatchedMultiblockRecipe found = this.findLockedRecipe(level);
                if (found == null) {
                    return;
                }

                // Parallel copies are chosen first and batching multiplies on top of them, because
                // batchRecipe reads the runCopies that parallelRecipe sets.
                MatchedMultiblockRecipe parallelised = this.parallelRecipe(found);
                MatchedMultiblockRecipe batched = this.batchRecipe(parallelised);
                // If the inherited start refuses the scaled recipe, the search choice is dropped
                // so that a stale channel does not filter ports while idle.
                if (!this.startRecipe(batched)) {
                    this.selectedChannel = null;
                    this.selectedMode = null;
                    return;
                }

                // Adopts the matched group, reseeds the tie shuffle and locks port channels before
                // consuming. Inputs are therefore taken from the same group the match was made on,
                // in a fresh tie order.
                this.activeChannel = this.selectedChannel;
                this.activeMode = this.selectedMode;
                this.portShuffle = new Random(level.getRandom().nextLong());
                this.invalidatePortOrder();
                this.setChannelsLocked(true);
                this.consumeInputs(batched);
                // With the lock on but no id stored yet, the first recipe started becomes the
                // locked one, and nearby clients are told.
                if (this.lockRecipe && this.lockedRecipeId == null) {
                    this.lockedRecipeId = this.recipeIdOf(batched);
                    this.setChanged();
                    this.syncToClient();
                    this.broadcastRecipeLock();
                }

                // Products, length and overclock are set after consumption. applyOverclock resets
                // progress and sets maxProgress from the batched length.
                this.activeProducts = this.productsOf(batched);
                this.activeProcessingTime = batched.processingTime();
                this.applyOverclock(batched);
                this.applyRunningState();
                this.broadcastProducts();
                return;
            }

            // A run waits while part of the structure is unloaded.
            if (!this.structure.isFullyLoaded(level)) {
                return;
            }

            // A run in progress on a broken structure is discarded without outputs, and then the
            // structure is dropped.
            if (!this.structure.stillValid(level)) {
                this.tripBreaker();
                this.invalidateStructure();
                return;
            }

            // The whole overclocked cost is charged every tick. If the ports cannot pay it,
            // tripBreaker ends the run with NO_ENERGY.
            BigInteger bill = this.activePowerDraw();
            if (bill.signum() > 0 && !this.consumeEnergy(bill)) {
                this.tripBreaker();
                return;
            }

            // Progress counts charged ticks, so a run with maxProgress 12 finishes on its 12th
            // charged tick.
            this.progress++;
            this.setChanged();
            if (this.progress < this.maxProgress) {
                return;
            }

            // completeRecipe clears the selection first, so the search below starts again from the
            // first channel group.
            this.completeRecipe();
            if (!this.mayStartRecipe()) {
                return;
            }

            if (!this.structure.isFullyLoaded(level) || !this.structure.stillValid(level)) {
                return;
            }

            MatchedMultiblockRecipe next = this.findLockedRecipe(level);
            if (next == null) {
                return;
            }

            MatchedMultiblockRecipe nextParallel = this.parallelRecipe(next);
            MatchedMultiblockRecipe nextBatched = this.batchRecipe(nextParallel);
            if (!this.startRecipe(nextBatched)) {
                this.selectedChannel = null;
                this.selectedMode = null;
                return;
            }

            this.activeChannel = this.selectedChannel;
            this.activeMode = this.selectedMode;
            this.portShuffle = new Random(level.getRandom().nextLong());
            this.invalidatePortOrder();
            this.setChannelsLocked(true);
            this.consumeInputs(nextBatched);
            this.activeProducts = this.productsOf(nextBatched);
            this.activeProcessingTime = nextBatched.processingTime();
            this.applyOverclock(nextBatched);
            this.applyRunningState();
            this.broadcastProducts();
        }
    }

    /**
     * With void output there is always room, and with no structure there is never any. Otherwise
     * the output item and fluid handlers are gathered from the current channel's ports in priority
     * order. Item outputs are tested by the matcher, fluids by simulated fills, and typed products
     * by typedOutputsFit.
     */
    protected boolean canOutput(MatchedMultiblockRecipe recipe) {
        if (this.voidOutput) {
            return true;
        } else if (this.structure == null) {
            return false;
        } else {
            List<ItemStack> items = recipe.itemOutputs();
            List<FluidStack> fluids = recipe.fluidOutputs();
            List<IItemHandler> itemHandlers = new ArrayList<>();
            List<IFluidHandler> fluidHandlers = new ArrayList<>();

            for (MultiblockPortBinding port : this.sortedPorts()) {
                if (!port.isInput()) {
                    if (port.type() == MultiblockPortTypes.ITEM) {
                        Object capability = null;
                        if (this.level != null) {
                            capability = MultiblockPortTypes.ITEM.capability(this.level, port.pos());
                        }

                        if (capability instanceof IItemHandler handler) {
                            itemHandlers.add(handler);
                        }
                    } else if (port.type() == MultiblockPortTypes.FLUID) {
                        Object capability = null;
                        if (this.level != null) {
                            capability = MultiblockPortTypes.FLUID.capability(this.level, port.pos());
                        }

                        if (capability instanceof IFluidHandler handler) {
                            fluidHandlers.add(handler);
                        }
                    }
                }
            }

            if (!MultiblockRecipeMatcher.canInsertItems(items, itemHandlers) || !fitsFluids(fluidHandlers, fluids)) {
                return false;
            } else {
                return this.typedOutputsFit(recipe);
            }
        }
    }

    /**
     * For reaction recipes, each essentia or chemical product, times the run's copies, must find
     * room across the typed output ports, taken greedily in scan order. Example: 300 needed
     * against rooms of 200 and 50 leaves 50, so the check fails. Recipes of other types, or a
     * missing level, pass.
     */
    private boolean typedOutputsFit(MatchedMultiblockRecipe matched) {
        if (this.level != null && matched.recipe() instanceof GTChemicalReactionRecipe reaction) {
            int multiplier = this.copiesOf(matched);

            for (GTReactionStack product : reaction.outputs()) {
                if (product.kind() == GTReactionStack.Kind.ESSENTIA || product.kind() == GTReactionStack.Kind.CHEMICAL) {
                    long remaining = product.amount() * multiplier;

                    for (GTPortBlockEntity stored : this.typedPorts(false)) {
                        if (remaining <= 0L) {
                            break;
                        }

                        if (product.kind() == GTReactionStack.Kind.ESSENTIA && stored.kind().holdsEssentia()) {
                            remaining -= GTPortStorages.essentiaRoom(stored.essentiaStorage(), product.id(), remaining);
                        } else if (product.kind() == GTReactionStack.Kind.CHEMICAL && stored.kind().holdsChemical()) {
                            remaining -= GTPortStorages.chemicalRoom(stored.chemicalStorage(), product.id(), remaining);
                        }
                    }

                    if (remaining > 0L) {
                        return false;
                    }
                }
            }

            return true;
        } else {
            return true;
        }
    }

    /**
     * Zero while idle; otherwise runCost scaled by the applied overclock, which is the amount
     * tickRecipe charges each tick.
     */
    public BigInteger activePowerDraw() {
        return this.activeRecipe == null ? BigInteger.ZERO : overclockedCost(this.runCost, this.activeOverclock);
    }

    /**
     * Clears the run state first, then delivers items, fluids and typed products to the output
     * ports. Afterwards channels are unlocked and the empty product list is broadcast. The channel
     * selection is also cleared, so the next search starts over across all groups.
     */
    private void completeRecipe() {
        MatchedMultiblockRecipe finished = this.activeRecipe;
        // Typed products scale with runCopies, so they are taken before it is reset.
        List<GTReactionStack> typedProducts = finished != null ? this.typedOutputsOf(finished) : List.of();
        this.progress = 0;
        this.maxProgress = 0;
        this.activeRecipe = null;
        this.runCost = BigInteger.ZERO;
        this.runCopies = 1;
        this.lastRecipeSearchVersion = -1;
        this.lastInputSignature = Integer.MIN_VALUE;
        if (finished != null) {
            this.deliver(finished.itemOutputs(), finished.fluidOutputs());
            this.deliverTyped(typedProducts);
        }

        this.setChanged();
        this.syncToClient();
        this.applyRunningState();
        this.activeChannel = null;
        this.activeMode = null;
        this.selectedChannel = null;
        this.setChannelsLocked(false);
        this.activeProducts = List.of();
        this.activeProcessingTime = 0;
        this.broadcastProducts();
    }

    /**
     * Rebuilds a run saved on disk. If a run is already active, the saved one is dropped.
     * Otherwise the saved id is looked up among this machine's recipe types; while it is not
     * found, each call counts one attempt, and after 200 attempts the saved run is discarded. The
     * restored recipe is MatchedMultiblockRecipe.of scaled by the saved parallel and batched
     * copies, with channel and mode taken from the saved values.
     */
    private void resumePendingRecipe(Level level) {
        if (this.pendingRecipe != null) {
            if (this.activeRecipe != null) {
                this.pendingRecipe = null;
            } else {
                ResourceLocation wanted = this.pendingRecipe;
                GTChemicalReactionRecipe found = null;

                for (RecipeType<GTChemicalReactionRecipe> type : this.recipeTypes()) {
                    for (RecipeHolder<GTChemicalReactionRecipe> holder : level.getRecipeManager().getAllRecipesFor(type)) {
                        if (holder.id().equals(wanted)) {
                            found = (GTChemicalReactionRecipe)holder.value();
                            break;
                        }
                    }

                    if (found != null) {
                        break;
                    }
                }

                if (found == null) {
                    // Recipes may not be loaded yet; give up only after several attempts.
                    if (++this.resumeAttempts < 200) {
                        return;
                    }

                    this.pendingRecipe = null;
                    this.pendingProgress = 0;
                    this.pendingLength = 0;
                    this.pendingCopies = 1;
                } else {
                    this.pendingRecipe = null;
                    this.resumeAttempts = 0;
                    // The saved copies are rebuilt as the live run built them: parallel copies
                    // multiply the cost, batched copies the length. The saved overclock is
                    // already in activeOverclock from loadAdditional.
                    MatchedMultiblockRecipe plain = MatchedMultiblockRecipe.of(found);
                    int batch = Math.max(1, this.pendingBatch);
                    this.runCopies = Math.max(1, this.pendingCopies);
                    this.runCost = BigInteger.valueOf(plain.energyPerTick()).multiply(BigInteger.valueOf(Math.max(1, this.runCopies / batch)));
                    MatchedMultiblockRecipe resumed = copies(plain, this.runCopies, Math.max(1, plain.processingTime()) * batch, saturate(this.runCost));
                    int length = resumed.processingTime();
                    // Length is the smaller of the saved length and the recipe's overclocked
                    // length, at least 1, and progress is clamped into it. Example: saved progress
                    // 40 of 50 with a 200-tick recipe at 2 steps, which gives 50, yields
                    // maxProgress 50 and progress 40.
                    this.maxProgress = Math.max(1, Math.min(this.pendingLength, overclockedLength(length, Math.max(0, this.activeOverclock))));
                    this.progress = Math.max(0, Math.min(this.pendingProgress, this.maxProgress));
                    this.activeRecipe = resumed;
                    this.activeChannel = this.pendingChannel;
                    this.activeMode = this.pendingMode;
                    this.selectedChannel = this.pendingChannel;
                    this.selectedMode = this.pendingMode;
                    this.pendingChannel = null;
                    this.pendingMode = null;
                    this.activeProducts = this.productsOf(resumed);
                    this.activeProcessingTime = resumed.processingTime();
                    this.pendingProgress = 0;
                    this.pendingLength = 0;
                    this.pendingCopies = 1;
                    this.setChannelsLocked(true);
                    this.setChanged();
                    this.syncToClient();
                    this.applyRunningState();
                    this.broadcastProducts();
                }
            }
        }
    }

    /**
     * Tries every channel group and, within each, every mode in modeOrder, returning the first
     * match. selectedChannel is set before modeOrder runs, so the mode order and port filter
     * follow the group being tried. On a match both selections stay set for tickRecipe to adopt,
     * and on failure both are cleared. The cost-refusal record is reset at the start of every
     * search.
     */
    @Nullable
    private MatchedMultiblockRecipe findLockedRecipe(Level level) {
        this.refusedForCost = false;
        this.refusedCost = 0;

        for (int channel : this.channelGroups()) {
            this.selectedChannel = channel;

            for (int mode : this.modeOrder()) {
                this.selectedMode = mode;
                MatchedMultiblockRecipe found = this.matchOneGroup(level);
                if (found != null) {
                    return found;
                }
            }
        }

        this.selectedChannel = null;
        this.selectedMode = null;
        return null;
    }

    /**
     * With a lock and a stored id, only that recipe is tried. It must exist as a reaction recipe,
     * accept the selected mode, fit the energy budget, match the current inputs and have its typed
     * inputs for one copy. Without a lock, the normal per-mode search runs.
     */
    @Nullable
    private MatchedMultiblockRecipe matchOneGroup(Level level) {
        if (this.lockRecipe && this.lockedRecipeId != null) {
            RecipeHolder<?> holder = (RecipeHolder<?>)level.getRecipeManager().byKey(this.lockedRecipeId).orElse(null);
            if (holder != null && holder.value() instanceof GTChemicalReactionRecipe recipe) {
                if (!modeAccepts(this.selectedMode, recipe.mode())) {
                    return null;
                } else if (!this.withinEnergyBudget(recipe.getEnergyPerTick())) {
                    return null;
                } else {
                    MultiblockRecipeInput input = this.createRecipeInput();
                    if (!recipe.matches(input, level)) {
                        return null;
                    } else {
                        MatchedMultiblockRecipe matched = MatchedMultiblockRecipe.of(recipe);
                        return this.typedInputsAvailable(recipe, 1) ? matched : null;
                    }
                }
            } else {
                return null;
            }
        } else {
            return this.findRecipeForMode(level);
        }
    }

    /**
     * For each essentia or chemical input, sums the amount held across the typed input ports and
     * compares it with the amount times multiplier. Example: 10 per copy with multiplier 3 needs
     * 30, and holdings of 20 and 15 give 35, which is enough. Item and fluid inputs are not
     * checked here. With no level the result is false.
     */
    private boolean typedInputsAvailable(GTChemicalReactionRecipe recipe, int multiplier) {
        if (this.level == null) {
            return false;
        } else {
            for (GTReactionStack input : recipe.inputs()) {
                if (input.kind() == GTReactionStack.Kind.ESSENTIA || input.kind() == GTReactionStack.Kind.CHEMICAL) {
                    long needed = input.amount() * multiplier;
                    long held = 0L;

                    for (GTPortBlockEntity stored : this.typedPorts(true)) {
                        if (input.kind() == GTReactionStack.Kind.ESSENTIA && stored.kind().holdsEssentia()) {
                            held += GTPortStorages.essentiaAmount(stored.essentiaStorage(), input.id());
                        } else if (input.kind() == GTReactionStack.Kind.CHEMICAL && stored.kind().holdsChemical()) {
                            held += GTPortStorages.chemicalAmount(stored.chemicalStorage(), input.id());
                        }
                    }

                    if (held < needed) {
                        return false;
                    }
                }
            }

            return true;
        }
    }

    /**
     * A specific mode first tries recipes of exactly that mode and then falls back to mode-0
     * recipes. A null or 0 mode goes straight to the mode-0 recipes. An empty input snapshot
     * yields no match.
     */
    @Nullable
    private MatchedMultiblockRecipe findRecipeForMode(Level level) {
        MultiblockRecipeInput input = this.createRecipeInput();
        if (input.isEmpty()) {
            return null;
        } else {
            Integer mode = this.selectedMode;
            if (mode != null && mode != 0) {
                MatchedMultiblockRecipe exact = this.matchRecipesOfMode(level, input, mode);
                if (exact != null) {
                    return exact;
                }
            }

            return this.matchRecipesOfMode(level, input, null);
        }
    }

    /**
     * Goes through every recipe of this machine's types in recipe manager order. It returns the
     * first recipe of the wanted mode (null means mode 0) that fits the budget, matches the inputs
     * and has its typed inputs. Over-budget recipes are recorded instead of tried, keeping the
     * smallest cost. Example: skipped costs of 512 and then 256 leave refusedCost at 256.
     */
    @Nullable
    private MatchedMultiblockRecipe matchRecipesOfMode(Level level, MultiblockRecipeInput input, @Nullable Integer wanted) {
        for (RecipeType<GTChemicalReactionRecipe> type : this.recipeTypes()) {
            for (RecipeHolder<GTChemicalReactionRecipe> holder : level.getRecipeManager().getAllRecipesFor(type)) {
                GTChemicalReactionRecipe recipe = (GTChemicalReactionRecipe)holder.value();
                if (recipe.mode() == (wanted == null ? 0 : wanted)) {
                    if (!this.withinEnergyBudget(recipe.getEnergyPerTick())) {
                        this.refusedForCost = true;
                        this.refusedCost = this.refusedCost == 0 ? recipe.getEnergyPerTick() : Math.min(this.refusedCost, recipe.getEnergyPerTick());
                    } else if (recipe.matches(input, level) && this.typedInputsAvailable(recipe, 1)) {
                        return MatchedMultiblockRecipe.of(recipe);
                    }
                }
            }
        }

        return null;
    }

    /**
     * A null or 0 selection accepts any recipe. Otherwise a recipe must be mode 0 or the same
     * mode, so selection 3 accepts modes 0 and 3 but not 2.
     */
    private static boolean modeAccepts(@Nullable Integer mode, int recipeMode) {
        return mode == null || mode == 0 ? true : recipeMode == 0 || recipeMode == mode;
    }

    /**
     * Finds the id by object identity against the recipe manager's holders. It resolves only a
     * recipe object that the current manager holds, and returns null otherwise.
     */
    @Nullable
    private ResourceLocation recipeIdOf(MatchedMultiblockRecipe matched) {
        if (this.level != null) {
            for (RecipeType<GTChemicalReactionRecipe> type : this.recipeTypes()) {
                for (RecipeHolder<GTChemicalReactionRecipe> holder : this.level.getRecipeManager().getAllRecipesFor(type)) {
                    if (holder.value() == matched.recipe()) {
                        return holder.id();
                    }
                }
            }
        }

        return null;
    }

    /**
     * Energy input handlers in sortedPorts order, so only enabled ports of the effective channel
     * count. Unlike energyPortCensus, energy ports whose block entity is not a GTPortBlockEntity
     * are included. GENERAL-kind GT ports count only if they join the energy channel.
     */
    public List<IEnergyStorage> getEnergyInputHandlers() {
        List<IEnergyStorage> handlers = new ArrayList<>();
        if (this.level != null && this.structure != null) {
            for (MultiblockPortBinding port : this.sortedPorts()) {
                if (port.isInput()
                    && port.type() == MultiblockPortTypes.ENERGY
                    && (
                        !(this.level.getBlockEntity(port.pos()) instanceof GTPortBlockEntity entity)
                            || (entity.kind() != GTPortKind.GENERAL || entity.joinsEnergyChannel())
                    )) {
                    Object capability = MultiblockPortTypes.ENERGY.capability(this.level, port.pos());
                    if (capability instanceof IEnergyStorage handler) {
                        handlers.add(handler);
                    }
                }
            }

            return handlers;
        } else {
            return handlers;
        }
    }

    /**
     * Item input handlers follow the same port filter and order as the energy handlers. Ports
     * whose capability is of another type are skipped.
     */
    public List<IItemHandler> getItemInputHandlers() {
        List<IItemHandler> handlers = new ArrayList<>();
        if (this.level != null && this.structure != null) {
            for (MultiblockPortBinding port : this.sortedPorts()) {
                if (port.isInput() && port.type() == MultiblockPortTypes.ITEM) {
                    Object capability = MultiblockPortTypes.ITEM.capability(this.level, port.pos());
                    if (capability instanceof IItemHandler handler) {
                        handlers.add(handler);
                    }
                }
            }

            return handlers;
        } else {
            return handlers;
        }
    }

    /**
     * Fluid input handlers use the same port filter and order as the item handlers.
     */
    public List<IFluidHandler> getFluidInputHandlers() {
        List<IFluidHandler> handlers = new ArrayList<>();
        if (this.level != null && this.structure != null) {
            for (MultiblockPortBinding port : this.sortedPorts()) {
                if (port.isInput() && port.type() == MultiblockPortTypes.FLUID) {
                    Object capability = MultiblockPortTypes.FLUID.capability(this.level, port.pos());
                    if (capability instanceof IFluidHandler handler) {
                        handlers.add(handler);
                    }
                }
            }

            return handlers;
        } else {
            return handlers;
        }
    }

    /**
     * Items are taken first, and if no extraction plan covers them, nothing is consumed at all.
     * Fluids and typed inputs follow.
     */
    private void consumeInputs(MatchedMultiblockRecipe recipe) {
        if (this.level != null && this.structure != null) {
            List<IItemHandler> itemHandlers = this.getItemInputHandlers();
            List<IFluidHandler> fluidHandlers = this.getFluidInputHandlers();
            if (!this.consumeItems(recipe, itemHandlers)) {
                return;
            }

            MultiblockRecipeMatcher.consumeFluids(recipe.fluidInputs(), fluidHandlers);
            this.consumeTypedInputs(recipe);
        }
    }

    /**
     * Snapshots every slot of every handler into one flat pool and asks GTReactionMatcher for a
     * plan covering the recipe's inputs for runCopies copies. It then extracts slot by slot. The
     * second pass must walk handlers and slots in exactly the snapshot's order, because plan[i]
     * refers to the i-th slot of that flattening. Example: handlers of 2 and 3 slots use indices
     * 0-1 and 2-4.
     */
    private boolean consumeItems(MatchedMultiblockRecipe recipe, List<IItemHandler> handlers) {
        List<ItemStack> pool = new ArrayList<>();

        for (IItemHandler handler : handlers) {
            for (int slot = 0; slot < handler.getSlots(); slot++) {
                pool.add(handler.getStackInSlot(slot));
            }
        }

        // The plan holds one extraction amount per slot, flattened over all handlers.
        int[] plan = GTReactionMatcher.plan(itemInputsOf(recipe), Math.max(1, this.runCopies), pool);
        // A null plan means the pool cannot cover the inputs, and nothing has been extracted yet.
        if (plan == null) {
            return false;
        } else {
            int flat = 0;

            for (IItemHandler handler : handlers) {
                for (int slot = 0; slot < handler.getSlots(); slot++) {
                    if (plan[flat] > 0) {
                        handler.extractItem(slot, plan[flat], false);
                    }

                    flat++;
                }
            }

            return true;
        }
    }

    /**
     * Finds typed ports by scanning every cell of the layout rather than the structure bindings,
     * with no filter for channel, enabled state or priority. ESSENTIA, CHEMICAL and GENERAL ports
     * count. Ports in INPUT mode are inputs, and every other mode counts as output.
     */
    private List<GTPortBlockEntity> typedPorts(boolean input) {
        if (this.level != null && this.structure != null) {
            List<GTPortBlockEntity> ports = new ArrayList<>();

            for (BlockPos pos : this.shapeCells()) {
                if (this.level.getBlockEntity(pos) instanceof GTPortBlockEntity port
                    && (
                        port.kind() == GTPortKind.ESSENTIA || port.kind() == GTPortKind.CHEMICAL || port.kind() == GTPortKind.GENERAL
                    )
                    && (port.mode() == PortMode.INPUT) == input) {
                    ports.add(port);
                }
            }

            return ports;
        } else {
            return List.of();
        }
    }

    /**
     * Takes each essentia or chemical input, times the run's copies, from the typed input ports in
     * scan order until the amount is met.
     */
    private void consumeTypedInputs(MatchedMultiblockRecipe recipe) {
        if (this.level != null && recipe.recipe() instanceof GTChemicalReactionRecipe reaction) {
            int multiplier = this.copiesOf(recipe);

            for (GTReactionStack input : reaction.inputs()) {
                if (input.kind() == GTReactionStack.Kind.ESSENTIA || input.kind() == GTReactionStack.Kind.CHEMICAL) {
                    long remaining = input.amount() * multiplier;

                    for (GTPortBlockEntity stored : this.typedPorts(true)) {
                        if (remaining <= 0L) {
                            break;
                        }

                        if (input.kind() == GTReactionStack.Kind.ESSENTIA && stored.kind().holdsEssentia()) {
                            remaining -= GTPortStorages.takeEssentia(stored.essentiaStorage(), input.id(), remaining);
                        } else if (input.kind() == GTReactionStack.Kind.CHEMICAL && stored.kind().holdsChemical()) {
                            remaining -= GTPortStorages.takeChemical(stored.chemicalStorage(), input.id(), remaining);
                        }
                    }
                }
            }
        }
    }

    /**
     * Inserts items and fluids into the current channel's output ports in priority order. Each
     * handler receives what the previous one left over, and filling stops once nothing remains.
     */
    private void deliver(List<ItemStack> items, List<FluidStack> fluids) {
        if (this.structure != null) {
            List<IItemHandler> itemHandlers = new ArrayList<>();
            List<IFluidHandler> fluidHandlers = new ArrayList<>();

            for (MultiblockPortBinding port : this.sortedPorts()) {
                if (!port.isInput()) {
                    if (port.type() == MultiblockPortTypes.ITEM) {
                        Object capability = null;
                        if (this.level != null) {
                            capability = MultiblockPortTypes.ITEM.capability(this.level, port.pos());
                        }

                        if (capability instanceof IItemHandler handler) {
                            itemHandlers.add(handler);
                        }
                    } else if (port.type() == MultiblockPortTypes.FLUID) {
                        Object capability = null;
                        if (this.level != null) {
                            capability = MultiblockPortTypes.FLUID.capability(this.level, port.pos());
                        }

                        if (capability instanceof IFluidHandler handler) {
                            fluidHandlers.add(handler);
                        }
                    }
                }
            }

            List<ItemStack> remainingItems = items;

            for (IItemHandler handler : itemHandlers) {
                if (remainingItems.isEmpty()) {
                    break;
                }

                remainingItems = insertAndLeftover(handler, remainingItems);
            }

            List<FluidStack> remainingFluids = fluids;

            for (IFluidHandler handler : fluidHandlers) {
                if (remainingFluids.isEmpty()) {
                    break;
                }

                remainingFluids = fillAndLeftover(handler, remainingFluids);
            }
        }
    }

    /**
     * Amounts are used as given, since productsOf already scaled them by the copies. Each product
     * fills the typed output ports in scan order.
     */
    private void deliverTyped(List<GTReactionStack> products) {
        if (this.structure != null) {
            for (GTReactionStack product : products) {
                if (product.kind() == GTReactionStack.Kind.ESSENTIA || product.kind() == GTReactionStack.Kind.CHEMICAL) {
                    long remaining = product.amount();

                    for (GTPortBlockEntity stored : this.typedPorts(false)) {
                        if (remaining <= 0L) {
                            break;
                        }

                        if (product.kind() == GTReactionStack.Kind.ESSENTIA && stored.kind().holdsEssentia()) {
                            remaining -= GTPortStorages.addEssentia(stored.essentiaStorage(), product.id(), remaining);
                        } else if (product.kind() == GTReactionStack.Kind.CHEMICAL && stored.kind().holdsChemical()) {
                            remaining -= GTPortStorages.addChemical(stored.chemicalStorage(), product.id(), remaining);
                        }
                    }
                }
            }
        }
    }

    /**
     * Decides how many copies run side by side. The limit is the smaller of the player's cap and
     * what maxParallelPower affords, and maxFeasibleMultiplier then checks inputs and output room.
     * Example: a budget of 8192 at 512 per tick affords 16. With no player cap and room for only
     * 10, ten copies run: inputs and outputs are multiplied by 10 and the cost becomes 5120, while
     * the length is unchanged. A single copy returns the recipe as it is.
     */
    private MatchedMultiblockRecipe parallelRecipe(MatchedMultiblockRecipe recipe) {
        this.runCopies = 1;
        this.runCost = BigInteger.ZERO;
        int wanted = this.parallelLimit == 0 ? Integer.MAX_VALUE : this.parallelLimit;
        int machineCeiling = this.machineParallelCeiling();
        if (machineCeiling > 0) {
            wanted = Math.min(wanted, machineCeiling);
        }

        int affordable = this.affordableParallelism(recipe.energyPerTick());
        int limit = Math.min(wanted, affordable);
        if (limit <= 1) {
            return recipe;
        } else {
            int multiplier = Math.min(limit, this.maxFeasibleMultiplier(recipe, limit));
            if (multiplier <= 1) {
                return recipe;
            } else {
                BigInteger cost = BigInteger.valueOf(recipe.energyPerTick()).multiply(BigInteger.valueOf(multiplier));
                this.runCopies = multiplier;
                this.runCost = cost;
                // The int cost passed to the constructor is saturated. The exact BigInteger is
                // attached afterwards through GTExactEnergy.
                MatchedMultiblockRecipe scaled = copies(recipe, multiplier, recipe.processingTime(), saturate(cost));
                ((GTExactEnergy)scaled).gt$setExactEnergy(cost);
                return scaled;
            }
        }
    }

    /**
     * Clamps into 0..Integer.MAX_VALUE, returning the maximum for anything larger.
     */
    private static int saturate(BigInteger value) {
        return value.compareTo(BIG_INT_MAX) >= 0 ? Integer.MAX_VALUE : Math.max(0, value.intValue());
    }

    /**
     * The recipe's inputs and outputs times multiplier, with the given length and per-tick cost.
     * parallelRecipe, batchRecipe and resumePendingRecipe build their copies with it.
     */
    private static MatchedMultiblockRecipe copies(MatchedMultiblockRecipe recipe, int multiplier, int processingTime, int energyPerTick) {
        return new MatchedMultiblockRecipe(recipe.recipe(),
            mergeItems(scaleItems(recipe.itemInputs(), multiplier)), mergeFluids(scaleFluids(recipe.fluidInputs(), multiplier)),
            mergeItems(scaleItems(recipe.itemOutputs(), multiplier)), mergeFluids(scaleFluids(recipe.fluidOutputs(), multiplier)),
            processingTime, energyPerTick);
    }

    /**
     * Divides the budget by the base cost, rounding down, with a minimum of 1; 4096 / 300 gives
     * 13. Free recipes are unlimited, and no budget allows one copy.
     */
    private int affordableParallelism(int baseCostPerTick) {
        if (baseCostPerTick <= 0) {
            return Integer.MAX_VALUE;
        } else {
            BigInteger budget = this.maxParallelPower();
            if (budget.signum() <= 0) {
                return 1;
            } else {
                BigInteger copies = budget.divide(BigInteger.valueOf(baseCostPerTick));
                return copies.compareTo(BIG_INT_MAX) >= 0 ? Integer.MAX_VALUE : Math.max(1, copies.intValue());
            }
        }
    }

    private static final BigInteger BIG_INT_MAX = BigInteger.valueOf(2147483647L);

    /**
     * Power ceiling for parallel copies and overclocking: the top tier's transfer, doubled when
     * two or more ports share that tier. Unlike maxRecipeCost, a single port is not halved, so
     * with T = 2048 one port gives 2048.
     */
    public BigInteger maxParallelPower() {
        GTMachineBlockEntity.EnergyCensus census = this.energyPortCensus();
        if (census.topTier() == 0) {
            return BigInteger.ZERO;
        } else {
            BigInteger single = GTPortEnergyTiers.transferExact(census.topTier());
            return census.topCount() >= 2 ? single.shiftLeft(1) : single;
        }
    }

    /**
     * Stretches a recipe shorter than the configured minimum by folding several copies into one
     * longer run. Example: a 20-tick minimum and a 6-tick recipe want ceil(20/6) = 4 copies,
     * giving 24 ticks. runCopies is multiplied, so 3 parallel copies batched 4 times produce 12.
     * The per-tick cost stays that of the parallel recipe.
     */
    private MatchedMultiblockRecipe batchRecipe(MatchedMultiblockRecipe recipe) {
        if (!this.batchMode) {
            return recipe;
        } else {
            int baseTime = Math.max(1, recipe.processingTime());
            int floorTicks = (Integer)GoldenTweaksCommonConfig.CHEMICAL_REACTOR_BATCH_MIN_TICKS.get();
            if (baseTime >= floorTicks) {
                return recipe;
            } else {
                int wanted = (int)Math.ceil((double)floorTicks / baseTime);
                int multiplier = Math.min(wanted, this.maxFeasibleMultiplier(recipe, wanted));
                if (multiplier <= 1) {
                    return recipe;
                } else {
                    this.runCopies = (int)Math.min(2147483647L, (long)this.runCopies * multiplier);
                    return copies(recipe, multiplier, baseTime * multiplier, recipe.energyPerTick());
                }
            }
        }
    }

    /**
     * Finds the largest multiplier up to wanted that fits. GTReactionMatcher.capacity gives an
     * upper estimate from the available items and fluids, capped at 65536. The top candidate and 1
     * are tried first; otherwise a binary search keeps fits(low) true and fits(high) false.
     * Example: high 16 with fits up to 10 tests 8 (fits), 12 (no), 10 (fits) and 11 (no), then
     * returns 10.
     */
    private int maxFeasibleMultiplier(MatchedMultiblockRecipe recipe, int wanted) {
        if (wanted <= 1) {
            return 1;
        } else {
            MultiblockRecipeInput available = this.createRecipeInput();
            long coverable = GTReactionMatcher.capacity(
                itemInputsOf(recipe), Math.max(1, this.runCopies), available.getItems(), available.getFluids()
            );
            coverable = Math.min(coverable, 65536L);
            int high = (int)Math.min((long)wanted, coverable);
            if (high <= 1) {
                return 1;
            } else if (this.fits(recipe, high)) {
                return high;
            } else if (!this.fits(recipe, 1)) {
                return 1;
            } else {
                // Binary search for the largest multiplier that still fits.
                int low = 1;

                while (high - low > 1) {
                    // Addition binds tighter than the shift, so this is (low + high) >>> 1. The
                    // unsigned shift gives the right midpoint even if the sum overflows.
                    int middle = low + high >>> 1;
                    if (this.fits(recipe, middle)) {
                        low = middle;
                    } else {
                        high = middle;
                    }
                }

                return low;
            }
        }
    }

    /**
     * Items must cover runCopies times the candidate, so 3 parallel copies batched 4 times need
     * inputs for 12.
     */
    private boolean matchesItems(MatchedMultiblockRecipe matched, int batchCandidate, MultiblockRecipeInput available) {
        long copies = (long)Math.max(1, this.runCopies) * Math.max(1, batchCandidate);
        return GTReactionMatcher.plan(itemInputsOf(matched), copies, available.getItems()) != null;
    }

    /**
     * Reaction recipes give their full authored input list. Other recipes are converted item by
     * item into ITEM stacks.
     */
    private static List<GTReactionStack> itemInputsOf(MatchedMultiblockRecipe matched) {
        if (matched.recipe() instanceof GTChemicalReactionRecipe reaction) {
            return reaction.inputs();
        } else {
            List<GTReactionStack> inputs = new ArrayList<>();

            for (ItemStack stack : matched.itemInputs()) {
                if (!stack.isEmpty()) {
                    inputs.add(new GTReactionStack(GTReactionStack.Kind.ITEM, BuiltInRegistries.ITEM.getKey(stack.getItem()), stack.getCount(), Optional.empty()));
                }
            }

            return inputs;
        }
    }

    /**
     * Works the same way for fluids, converting other recipes' fluid inputs into FLUID stacks.
     */
    private static List<GTReactionStack> fluidInputsOf(MatchedMultiblockRecipe matched) {
        if (matched.recipe() instanceof GTChemicalReactionRecipe reaction) {
            return reaction.inputs();
        } else {
            List<GTReactionStack> inputs = new ArrayList<>();

            for (FluidStack stack : matched.fluidInputs()) {
                if (!stack.isEmpty()) {
                    inputs.add(new GTReactionStack(GTReactionStack.Kind.FLUID, BuiltInRegistries.FLUID.getKey(stack.getFluid()), stack.getAmount(), Optional.empty()));
                }
            }

            return inputs;
        }
    }

    /**
     * Checks a candidate multiplier against inputs, typed inputs and output room. Inputs are
     * scaled by runCopies times the candidate, but outputs only by the candidate. This is because
     * the recipe passed in already carries the parallel copies when batching, and runCopies is
     * still 1 while parallelising. With void output only the inputs and typed inputs are checked.
     */
    private boolean fits(MatchedMultiblockRecipe recipe, int multiplier) {
        MultiblockRecipeInput available = this.createRecipeInput();
        if (!this.matchesItems(recipe, multiplier, available)) {
            return false;
        } else if (!GTReactionMatcher.matchesFluids(
            fluidInputsOf(recipe), (long)Math.max(1, this.runCopies) * Math.max(1, multiplier), available.getFluids()
        )) {
            return false;
        } else {
            List<ItemStack> outputs = mergeItems(scaleItems(recipe.itemOutputs(), multiplier));
            List<FluidStack> fluidOutputs = mergeFluids(scaleFluids(recipe.fluidOutputs(), multiplier));
            if (this.voidOutput) {
                return this.fitsTypedInputs(recipe, multiplier);
            } else {
                List<IItemHandler> itemHandlers = new ArrayList<>();
                List<IFluidHandler> fluidHandlers = new ArrayList<>();

                for (MultiblockPortBinding port : this.sortedPorts()) {
                    if (!port.isInput()) {
                        if (port.type() == MultiblockPortTypes.ITEM) {
                            Object capability = null;
                            if (this.level != null) {
                                capability = MultiblockPortTypes.ITEM.capability(this.level, port.pos());
                            }

                            if (capability instanceof IItemHandler handler) {
                                itemHandlers.add(handler);
                            }
                        } else if (port.type() == MultiblockPortTypes.FLUID) {
                            Object capability = null;
                            if (this.level != null) {
                                capability = MultiblockPortTypes.FLUID.capability(this.level, port.pos());
                            }

                            if (capability instanceof IFluidHandler handler) {
                                fluidHandlers.add(handler);
                            }
                        }
                    }
                }

                if (MultiblockRecipeMatcher.canInsertItems(outputs, itemHandlers) && fitsFluids(fluidHandlers, fluidOutputs)) {
                    return this.fitsTypedOutputs(recipe, multiplier) && this.fitsTypedInputs(recipe, multiplier);
                } else {
                    return false;
                }
            }
        }
    }

    /**
     * runCopies times the candidate, computed in long and capped at Integer.MAX_VALUE.
     */
    private int totalCopies(int batchCandidate) {
        long total = (long)Math.max(1, this.runCopies) * Math.max(1, batchCandidate);
        return (int)Math.min(2147483647L, total);
    }

    /**
     * Same check as typedOutputsFit, but for runCopies times the candidate. With no level it
     * reports no room.
     */
    private boolean fitsTypedOutputs(MatchedMultiblockRecipe matched, int batchCandidate) {
        if (matched.recipe() instanceof GTChemicalReactionRecipe reaction) {
            if (this.level == null) {
                return false;
            } else {
                int multiplier = this.totalCopies(batchCandidate);

                for (GTReactionStack product : reaction.outputs()) {
                    if (product.kind() == GTReactionStack.Kind.ESSENTIA || product.kind() == GTReactionStack.Kind.CHEMICAL) {
                        long remaining = product.amount() * multiplier;

                        for (GTPortBlockEntity stored : this.typedPorts(false)) {
                            if (remaining <= 0L) {
                                break;
                            }

                            if (product.kind() == GTReactionStack.Kind.ESSENTIA && stored.kind().holdsEssentia()) {
                                remaining -= GTPortStorages.essentiaRoom(stored.essentiaStorage(), product.id(), remaining);
                            } else if (product.kind() == GTReactionStack.Kind.CHEMICAL && stored.kind().holdsChemical()) {
                                remaining -= GTPortStorages.chemicalRoom(stored.chemicalStorage(), product.id(), remaining);
                            }
                        }

                        if (remaining > 0L) {
                            return false;
                        }
                    }
                }

                return true;
            }
        } else {
            return true;
        }
    }

    private boolean fitsTypedInputs(MatchedMultiblockRecipe matched, int batchCandidate) {
        return matched.recipe() instanceof GTChemicalReactionRecipe reaction && this.typedInputsAvailable(reaction, this.totalCopies(batchCandidate));
    }

    /**
     * Copies the non-empty stacks and offers them to each handler in turn with simulated fills,
     * carrying on whatever a handler would not take. Nothing is actually filled. Example: 1000 mB
     * offered to tanks that would accept 600 and then 500 leaves 400 after the first and nothing
     * after the second.
     */
    private static boolean fitsFluids(List<IFluidHandler> handlers, List<FluidStack> stacks) {
        List<FluidStack> remaining = new ArrayList<>();

        for (FluidStack stack : stacks) {
            if (!stack.isEmpty()) {
                remaining.add(stack.copy());
            }
        }

        for (IFluidHandler handler : handlers) {
            if (remaining.isEmpty()) {
                break;
            }

            List<FluidStack> next = new ArrayList<>();

            for (FluidStack stack : remaining) {
                int accepted = handler.fill(stack, IFluidHandler.FluidAction.SIMULATE);
                if (accepted < stack.getAmount()) {
                    next.add(stack.copyWithAmount(stack.getAmount() - accepted));
                }
            }

            remaining = next;
        }

        return remaining.isEmpty();
    }

    /**
     * Performs real insertion, slot by slot on a copy of each stack, and returns what did not fit.
     */
    private static List<ItemStack> insertAndLeftover(IItemHandler handler, List<ItemStack> stacks) {
        List<ItemStack> leftover = new ArrayList<>();

        for (ItemStack stack : stacks) {
            if (!stack.isEmpty()) {
                ItemStack remaining = stack.copy();

                for (int slot = 0; slot < handler.getSlots() && !remaining.isEmpty(); slot++) {
                    remaining = handler.insertItem(slot, remaining, false);
                }

                if (!remaining.isEmpty()) {
                    leftover.add(remaining);
                }
            }
        }

        return leftover;
    }

    /**
     * Performs real fills and returns the unfilled remainders.
     */
    private static List<FluidStack> fillAndLeftover(IFluidHandler handler, List<FluidStack> stacks) {
        List<FluidStack> leftover = new ArrayList<>();

        for (FluidStack stack : stacks) {
            if (!stack.isEmpty()) {
                int accepted = handler.fill(stack, IFluidHandler.FluidAction.EXECUTE);
                if (accepted < stack.getAmount()) {
                    leftover.add(stack.copyWithAmount(stack.getAmount() - accepted));
                }
            }
        }

        return leftover;
    }

    /**
     * Combines stacks that share item and components, saturating counts at Integer.MAX_VALUE; 2
     * and 3 of the same item become one stack of 5. Stacks are copied, so the inputs are not
     * modified.
     */
    private static List<ItemStack> mergeItems(List<ItemStack> stacks) {
        List<ItemStack> merged = new ArrayList<>();

        for (ItemStack stack : stacks) {
            if (!stack.isEmpty()) {
                boolean folded = false;

                for (ItemStack existing : merged) {
                    if (ItemStack.isSameItemSameComponents(existing, stack)) {
                        existing.setCount((int)Math.min(2147483647L, (long)existing.getCount() + stack.getCount()));
                        folded = true;
                        break;
                    }
                }

                if (!folded) {
                    merged.add(stack.copy());
                }
            }
        }

        return merged;
    }

    /**
     * Fluids are merged by fluid type alone, ignoring components.
     */
    private static List<FluidStack> mergeFluids(List<FluidStack> stacks) {
        List<FluidStack> merged = new ArrayList<>();

        for (FluidStack stack : stacks) {
            if (!stack.isEmpty()) {
                boolean folded = false;

                for (FluidStack existing : merged) {
                    if (existing.is(stack.getFluid())) {
                        existing.setAmount((int)Math.min(2147483647L, (long)existing.getAmount() + stack.getAmount()));
                        folded = true;
                        break;
                    }
                }

                if (!folded) {
                    merged.add(stack.copy());
                }
            }
        }

        return merged;
    }

    /**
     * Copies each non-empty stack with its count multiplied in long and capped at
     * Integer.MAX_VALUE. Empty stacks are dropped.
     */
    private static List<ItemStack> scaleItems(List<ItemStack> stacks, int multiplier) {
        List<ItemStack> scaled = new ArrayList<>(stacks.size());

        for (ItemStack stack : stacks) {
            if (!stack.isEmpty()) {
                ItemStack copy = stack.copy();
                copy.setCount((int)Math.min(2147483647L, (long)stack.getCount() * multiplier));
                scaled.add(copy);
            }
        }

        return scaled;
    }

    private static List<FluidStack> scaleFluids(List<FluidStack> stacks, int multiplier) {
        List<FluidStack> scaled = new ArrayList<>(stacks.size());

        for (FluidStack stack : stacks) {
            if (!stack.isEmpty()) {
                FluidStack copy = stack.copy();
                copy.setAmount((int)Math.min(2147483647L, (long)stack.getAmount() * multiplier));
                scaled.add(copy);
            }
        }

        return scaled;
    }

    /**
     * For a reaction recipe, returns its authored outputs of every kind scaled by copiesOf. For
     * other recipes, returns the item and fluid outputs recast as ITEM and FLUID stacks. The
     * result feeds the display broadcast and deliverTyped.
     */
    private List<GTReactionStack> productsOf(MatchedMultiblockRecipe matched) {
        if (matched.recipe() instanceof GTChemicalReactionRecipe reaction) {
            List<GTReactionStack> authored = reaction.outputs();
            int multiplier = this.copiesOf(matched);
            if (multiplier <= 1) {
                return authored;
            } else {
                List<GTReactionStack> scaled = new ArrayList<>(authored.size());

                for (GTReactionStack stack : authored) {
                    scaled.add(new GTReactionStack(stack.kind(), stack.id(), stack.amount() * multiplier, stack.tag()));
                }

                return scaled;
            }
        } else {
            List<GTReactionStack> flattened = new ArrayList<>();

            for (ItemStack stack : matched.itemOutputs()) {
                if (!stack.isEmpty()) {
                    flattened.add(new GTReactionStack(GTReactionStack.Kind.ITEM, BuiltInRegistries.ITEM.getKey(stack.getItem()), stack.getCount(), Optional.empty()));
                }
            }

            for (FluidStack stack : matched.fluidOutputs()) {
                if (!stack.isEmpty()) {
                    flattened.add(new GTReactionStack(GTReactionStack.Kind.FLUID, BuiltInRegistries.FLUID.getKey(stack.getFluid()), stack.getAmount(), Optional.empty()));
                }
            }

            return flattened;
        }
    }

    private List<GTReactionStack> typedOutputsOf(MatchedMultiblockRecipe finished) {
        return this.productsOf(finished);
    }

    /**
     * Returns runCopies when above 1. Otherwise the copy count is inferred from how far the item
     * outputs exceed the authored ones. Example: authored items totalling 3 and delivered 12 give
     * 4, while delivered 13 is not a whole multiple and gives 1. Recipes with no authored item
     * outputs always give 1.
     */
    private int copiesOf(MatchedMultiblockRecipe matched) {
        if (this.runCopies > 1) {
            return this.runCopies;
        } else if (matched.recipe() instanceof GTChemicalReactionRecipe reaction) {
            // Derive the copy count from how far the item outputs were scaled.
            long authored = 0L;

            for (GTReactionStack stack : reaction.outputs()) {
                if (stack.kind() == GTReactionStack.Kind.ITEM) {
                    authored += stack.amount();
                }
            }

            long delivered = 0L;

            for (ItemStack stack : matched.itemOutputs()) {
                delivered += stack.getCount();
            }

            if (authored > 0L && delivered > authored) {
                long ratio = delivered / authored;
                return ratio * authored == delivered ? (int)Math.min(ratio, 2147483647L) : 1;
            } else {
                return 1;
            }
        } else {
            return 1;
        }
    }

    /**
     * Sends products and length to players within 64 blocks of the controller's centre. It does
     * nothing on the client.
     */
    private void broadcastProducts() {
        if (this.level instanceof ServerLevel server) {
            S2CReactionProductsPacket packet = new S2CReactionProductsPacket(this.worldPosition, this.activeProducts, this.activeProcessingTime);
            PacketDistributor.sendToPlayersNear(
                server, null, this.worldPosition.getX() + 0.5, this.worldPosition.getY() + 0.5, this.worldPosition.getZ() + 0.5, 64.0, packet
            );
        }
    }

    /**
     * Sends both the products and the lock to a single player, used when a menu opens.
     */
    public void sendProductsTo(ServerPlayer player) {
        PacketDistributor.sendToPlayer(player, new S2CReactionProductsPacket(this.worldPosition, this.activeProducts, this.activeProcessingTime));
        PacketDistributor.sendToPlayer(player, new S2CRecipeLockPacket(this.worldPosition, this.lockedRecipeId));
    }

    private void broadcastRecipeLock() {
        if (this.level instanceof ServerLevel server) {
            S2CRecipeLockPacket packet = new S2CRecipeLockPacket(this.worldPosition, this.lockedRecipeId);
            PacketDistributor.sendToPlayersNear(
                server, null, this.worldPosition.getX() + 0.5, this.worldPosition.getY() + 0.5, this.worldPosition.getZ() + 0.5, 64.0, packet
            );
        }
    }

    /**
     * Refuses costs above Integer.MAX_VALUE, or above the total stored input energy, before
     * anything is drawn. Otherwise energy is extracted handler by handler in port order. Example:
     * needing 300 from handlers able to give 200 and 150 draws 200 and then 100.
     */
    private boolean consumeEnergy(BigInteger amount) {
        if (amount.signum() <= 0) {
            return true;
        } else if (amount.compareTo(BIG_INT_MAX) > 0) {
            return false;
        } else {
            int needed = amount.intValue();
            if (this.getStoredInputEnergy() < needed) {
                return false;
            } else {
                int remaining = needed;

                for (IEnergyStorage handler : this.getEnergyInputHandlers()) {
                    if (remaining <= 0) {
                        break;
                    }

                    remaining -= handler.extractEnergy(remaining, false);
                }

                return remaining <= 0;
            }
        }
    }

    public boolean isRunning() {
        return this.running;
    }

    /**
     * Sums how much each input handler with positive capacity would accept right now, by
     * simulating a receive of Integer.MAX_VALUE, capped at Integer.MAX_VALUE.
     */
    public int getInputEnergyRate() {
        long total = 0L;

        for (IEnergyStorage handler : this.getEnergyInputHandlers()) {
            total += handler.getMaxEnergyStored() > 0 ? handler.receiveEnergy(Integer.MAX_VALUE, true) : 0L;
        }

        return (int)Math.min(2147483647L, total);
    }

    /**
     * Bit layout: 1 lock, 2 void output, 4 batch, 8 running, 16 isolate input. Example: lock and
     * running both on give 9.
     */
    public int getStateFlags() {
        int flags = 0;
        if (this.lockRecipe) {
            flags |= 1;
        }

        if (this.voidOutput) {
            flags |= 2;
        }

        if (this.batchMode) {
            flags |= 4;
        }

        if (this.isolateInput) {
            flags |= 16;
        }

        if (this.running) {
            flags |= 8;
        }

        return flags;
    }

    /**
     * Turning the lock on during a run locks that run's recipe. While idle, the id stays null
     * until tickRecipe captures the next recipe started. Turning the lock off forgets the id.
     */
    private void toggleRecipeLock() {
        this.lockRecipe = !this.lockRecipe;
        if (this.lockRecipe) {
            if (this.activeRecipe != null) {
                this.lockedRecipeId = this.recipeIdOf(this.activeRecipe);
            }
        } else {
            this.lockedRecipeId = null;
        }

        this.broadcastRecipeLock();
    }

    @Nullable
    public ResourceLocation getLockedRecipeId() {
        return this.lockedRecipeId;
    }

    /**
     * Button ids: 0 lock, 1 void, 2 batch, 3 refresh structure, 4 start or stop, 5 dismantle, 6
     * isolation. Dismantling returns straight away because the block is removed. Toggling
     * isolation clears the selected channel and the search markers so the next search regroups.
     * Unknown ids return false without marking anything changed.
     */
    public boolean handleMenuButton(Player player, int button) {
        switch (button) {
            case 0:
                this.toggleRecipeLock();
                break;
            case 1:
                this.voidOutput = !this.voidOutput;
                break;
            case 2:
                this.batchMode = !this.batchMode;
                break;
            case 3:
                this.refreshStructure();
                break;
            case 4:
                if (!this.toggleRunning()) {
                    return false;
                }
                break;
            case 5:
                return this.dismantleStructure(player);
            case 6:
                this.isolateInput = !this.isolateInput;
                this.invalidatePortOrder();
                this.selectedChannel = null;
                this.lastInputSignature = Integer.MIN_VALUE;
                this.lastRecipeSearchVersion = -1;
                break;
            default:
                return false;
        }

        this.setChanged();
        this.syncToClient();
        return true;
    }

    /**
     * Stopping only clears the running flag, so a run in progress still finishes. Starting first
     * refreshes the structure and stays off with BROKEN_STRUCTURE when the structure is not
     * formed.
     */
    private boolean toggleRunning() {
        if (this.running) {
            this.running = false;
            this.stopReason = GTReactorStatus.OFF;
        } else {
            this.refreshStructure();
            if (!this.isFormed()) {
                this.running = false;
                this.stopReason = GTReactorStatus.BROKEN_STRUCTURE;
                this.applyRunningState();
                return true;
            }

            this.running = true;
            this.stopReason = GTReactorStatus.OFF;
        }

        this.applyRunningState();
        return true;
    }

    /**
     * Server only. With a structure, it waits while parts are unloaded, then either rebinds the
     * ports of a still-valid structure, picking up added or changed ports, or tears the structure
     * down. With no structure it tries to form one. It then resets the scan countdown and
     * reapplies the casing look.
     */
    public void refreshStructure() {
        if (this.level != null && !this.level.isClientSide) {
            MultiblockStructure structure = this.getStructure();
            if (structure != null) {
                if (!structure.isFullyLoaded(this.level)) {
                    return;
                }

                if (structure.stillValid(this.level)) {
                    this.structure = structure.refreshPorts(this.level);
                } else {
                    this.invalidateStructure();
                }
            } else {
                this.formStructure(null);
            }

            this.scanCountdown = 200;
            if (this.structure != null) {
                this.applyCasingToPorts();
            }

            this.applyRunningState();
            this.setChanged();
            this.syncToClient();
        }
    }

    /**
     * Places the layout's blocks around the controller according to its facing, roll and mirror,
     * then refreshes if anything was placed. A missing layout places nothing and logs a warning.
     */
    public GTMultiblockBuilder.Result buildStructure(Player player) {
        if (this.level != null && !this.level.isClientSide) {
            GTMultiblockPattern layout = GTMultiblockStructures.layout(this.getPatternId());
            if (layout == null) {
                GoldenTweaks.LOGGER.warn("[GT] No layout registered for {}", this.getPatternId());
                return new GTMultiblockBuilder.Result(0, 0);
            } else {
                BlockState state = this.getBlockState();
                Direction facing = (Direction)state.getValue(GTMachineBlock.FACING);
                int roll = (Integer)state.getValue(GTMachineBlock.ROLL);
                boolean mirrored = (Boolean)state.getValue(GTMachineBlock.MIRRORED);
                GTMultiblockBuilder.Result result = GTMultiblockBuilder.build(
                    this.level,
                    this.worldPosition,
                    layout,
                    GTChemicalReactorOrientation.patternForwards(facing),
                    GTChemicalReactorOrientation.up(facing, roll),
                    mirrored,
                    player
                );
                if (result.placed() > 0) {
                    this.refreshStructure();
                }

                return result;
            }
        } else {
            return new GTMultiblockBuilder.Result(0, 0);
        }
    }

    /**
     * Resets CASING to 0 on the ports this entity restyled, if they still hold another value, and
     * then forgets them. Flag 3 notifies neighbours and sends the change to clients.
     */
    private void clearCasingFromPorts() {
        if (this.level != null && !this.level.isClientSide) {
            for (BlockPos pos : this.restyledPorts) {
                BlockState portState = this.level.getBlockState(pos);
                if (portState.getBlock() instanceof GTPortBlock && portState.hasProperty(GTPortBlock.CASING) && (Integer)portState.getValue(GTPortBlock.CASING) != 0) {
                    this.level.setBlock(pos, (BlockState)portState.setValue(GTPortBlock.CASING, 0), 3);
                }
            }

            this.restyledPorts.clear();
        }
    }

    /**
     * Drops the structure reference without the cleanup invalidateStructure performs, switches the
     * machine off, and tries to form again in the current orientation.
     */
    public void reorient() {
        if (this.level != null && !this.level.isClientSide) {
            this.structure = null;
            this.running = false;
            this.applyRunningState();
            this.formStructure(null);
            this.scanCountdown = 200;
            this.setChanged();
            this.syncToClient();
        }
    }

    /**
     * Port contents are gathered first, then each shape block as an item, then the controller item
     * and its slot contents. Channels are unlocked and casing reverted while the ports still
     * exist. Everything is handed to the player, and only then are the blocks removed, the
     * controller last. With no structure, dismantleHostOnly takes over.
     */
    private boolean dismantleStructure(Player player) {
        if (this.level != null && !this.level.isClientSide) {
            MultiblockStructure structure = this.getStructure();
            if (structure == null) {
                return this.dismantleHostOnly(player);
            } else {
                List<BlockPos> shape = new ArrayList<>(structure.getBlocksExcludingMaster());
                List<ItemStack> parts = new ArrayList<>();
                List<FluidStack> fluids = new ArrayList<>();
                this.collectPortContents(parts, fluids);

                for (BlockPos pos : shape) {
                    this.collectBlock(parts, pos);
                }

                parts.add(this.createHostStack());
                ItemStack stored = this.controllerSlot.getStackInSlot(0);
                if (!stored.isEmpty()) {
                    parts.add(stored.copy());
                    this.controllerSlot.setStackInSlot(0, ItemStack.EMPTY);
                }

                this.setChannelsLocked(false);
                this.clearCasingFromPorts();
                this.activeChannel = null;
                this.activeMode = null;
                this.selectedChannel = null;
                this.structure = null;
                this.running = false;
                this.giveToPlayer(player, parts, fluids);

                for (BlockPos pos : shape) {
                    this.level.removeBlock(pos, false);
                }

                this.level.removeBlock(this.worldPosition, false);
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Used without a formed structure. It takes only the layout cells that hold a block matching
     * their pattern key, collects port contents from those cells, and removes them along with the
     * controller.
     */
    private boolean dismantleHostOnly(Player player) {
        List<BlockPos> area = this.partialShapeBlocks();
        List<ItemStack> parts = new ArrayList<>();
        List<FluidStack> fluids = new ArrayList<>();
        this.collectPortContents(area, parts, fluids);

        for (BlockPos pos : area) {
            this.collectBlock(parts, pos);
        }

        parts.add(this.createHostStack());
        ItemStack stored = this.controllerSlot.getStackInSlot(0);
        if (!stored.isEmpty()) {
            parts.add(stored.copy());
            this.controllerSlot.setStackInSlot(0, ItemStack.EMPTY);
        }

        this.running = false;
        this.giveToPlayer(player, parts, fluids);

        for (BlockPos pos : area) {
            if (this.level != null) {
                this.level.removeBlock(pos, false);
            }
        }

        if (this.level != null) {
            this.level.removeBlock(this.worldPosition, false);
        }

        return true;
    }

    /**
     * Maps the layout onto the world from the controller's orientation. The anchor counts the
     * master's layer and row from the opposite end, as height - 1 - layer and depth - 1 - row.
     * Wildcard and unkeyed cells, the controller itself, air and blocks not matching their key are
     * skipped.
     */
    private List<BlockPos> partialShapeBlocks() {
        List<BlockPos> blocks = new ArrayList<>();
        if (this.level == null) {
            return blocks;
        } else {
            GTMultiblockPattern layout = GTMultiblockStructures.layout(this.getPatternId());
            if (layout == null) {
                return blocks;
            } else {
                BlockState state = this.getBlockState();
                Direction facing = (Direction)state.getValue(GTMachineBlock.FACING);
                int roll = (Integer)state.getValue(GTMachineBlock.ROLL);
                boolean mirrored = (Boolean)state.getValue(GTMachineBlock.MIRRORED);
                Direction forwards = GTChemicalReactorOrientation.patternForwards(facing);
                Direction up = GTChemicalReactorOrientation.up(facing, roll);
                GTMultiblockPattern.Master master = layout.master();
                BlockPos anchor = GTChemicalReactorOrientation.frontTopLeft(
                    this.worldPosition,
                    forwards,
                    up,
                    mirrored,
                    master.column(),
                    layout.height() - 1 - master.layer(),
                    layout.depth() - 1 - master.row()
                );

                for (int layer = 0; layer < layout.height(); layer++) {
                    for (int row = 0; row < layout.depth(); row++) {
                        for (int column = 0; column < layout.width(); column++) {
                            char symbol = layout.symbolAt(column, layer, row);
                            if (!layout.isWildcard(symbol)) {
                                String key = layout.keyAt(symbol);
                                if (key != null) {
                                    BlockPos pos = GTChemicalReactorOrientation.cell(
                                        anchor, forwards, up, mirrored, layout.height(), layout.depth(), column, layer, row
                                    );
                                    if (!pos.equals(this.worldPosition)) {
                                        BlockState here = this.level.getBlockState(pos);
                                        if (!here.isAir() && matchesKey(key, here)) {
                                            blocks.add(pos);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                return blocks;
            }
        }
    }

    /**
     * A key starting with "#" names a block tag; any other key names a block id. Keys that fail to
     * parse never match.
     */
    private static boolean matchesKey(String key, BlockState state) {
        if (key.startsWith("#")) {
            ResourceLocation tagId = ResourceLocation.tryParse(key.substring(1));
            return tagId != null && state.is(TagKey.create(Registries.BLOCK, tagId));
        } else {
            ResourceLocation blockId = ResourceLocation.tryParse(key);
            return blockId != null && BuiltInRegistries.BLOCK.getKey(state.getBlock()).equals(blockId);
        }
    }

    /**
     * The controller item carries the custom name when one is set.
     */
    private ItemStack createHostStack() {
        ItemStack host = new ItemStack(this.getBlockState().getBlock().asItem());
        if (this.customName != null) {
            host.set(DataComponents.CUSTOM_NAME, this.customName);
        }

        return host;
    }

    /**
     * Uses the pick-block stack, falling back to the plain block item, and copies a port's custom
     * name onto it.
     */
    private void collectBlock(List<ItemStack> parts, BlockPos pos) {
        if (this.level != null) {
            BlockState state = this.level.getBlockState(pos);
            if (!state.isAir()) {
                ItemStack stack = state.getBlock().getCloneItemStack(state, null, this.level, pos, null);
                if (stack.isEmpty()) {
                    stack = new ItemStack(state.getBlock());
                }

                if (!stack.isEmpty()) {
                    if (this.level.getBlockEntity(pos) instanceof GTPortBlockEntity port && port.getCustomName() != null) {
                        stack.set(DataComponents.CUSTOM_NAME, port.getCustomName());
                    }

                    parts.add(stack);
                }
            }
        }
    }

    /**
     * Gathers from every bound port of the current structure, and from none when there is no
     * structure.
     */
    private void collectPortContents(List<ItemStack> items, List<FluidStack> fluids) {
        if (this.level != null) {
            List<BlockPos> positions = new ArrayList<>();
            if (this.structure != null) {
                for (MultiblockPortBinding port : this.structure.getPorts()) {
                    positions.add(port.pos());
                }
            }

            this.collectPortContents(positions, items, fluids);
        }
    }

    /**
     * Empties each GTPortBlockEntity at the given positions. Items are copied before extraction,
     * and fluids are recorded as what the drain actually returned.
     */
    private void collectPortContents(List<BlockPos> positions, List<ItemStack> items, List<FluidStack> fluids) {
        if (this.level != null) {
            for (BlockPos pos : positions) {
                if (this.level.getBlockEntity(pos) instanceof GTPortBlockEntity entity) {
                    if (entity.itemHandler() != null) {
                        IItemHandler handler = entity.itemHandler();
                        if (handler != null) {
                            for (int slot = 0; slot < handler.getSlots(); slot++) {
                                ItemStack stack = handler.getStackInSlot(slot);
                                if (!stack.isEmpty()) {
                                    items.add(stack.copy());
                                    handler.extractItem(slot, stack.getCount(), false);
                                }
                            }
                        }
                    }

                    if (entity.fluidHandler() != null) {
                        IFluidHandler handler = entity.fluidHandler();
                        if (handler != null) {
                            for (int tank = 0; tank < handler.getTanks(); tank++) {
                                FluidStack held = handler.getFluidInTank(tank);
                                if (!held.isEmpty()) {
                                    FluidStack drained = handler.drain(held, IFluidHandler.FluidAction.EXECUTE);
                                    if (!drained.isEmpty()) {
                                        fluids.add(drained);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private void giveToPlayer(@Nullable Player player, List<ItemStack> parts) {
        this.giveToPlayer(player, parts, List.of());
    }

    /**
     * Packs items and fluids into cluster items, keeping the raw items when packing yields
     * nothing. With a player, the stacks go through ItemPickupUtil from the controller's centre;
     * otherwise they are dropped at the controller.
     */
    private void giveToPlayer(@Nullable Player player, List<ItemStack> parts, List<FluidStack> fluids) {
        if (this.level != null) {
            List<ItemStack> stacks = new ArrayList<>();
            if (!parts.isEmpty()) {
                List<ItemStack> packed = BetterMatterClusterItem.makeClusters(parts);
                stacks.addAll(packed.isEmpty() ? parts : packed);
            }

            if (!fluids.isEmpty()) {
                List<ItemStack> packed = FluidMatterClusterItem.makeClusters(fluids);
                stacks.addAll(packed.isEmpty() ? List.of() : packed);
            }

            if (!stacks.isEmpty()) {
                Vec3 origin = Vec3.atCenterOf(this.worldPosition);
                if (player != null) {
                    for (ItemStack stack : stacks) {
                        ItemPickupUtil.collect(player, stack, this.level, origin);
                    }
                } else {
                    for (ItemStack stack : stacks) {
                        Block.popResource(this.level, this.worldPosition, stack);
                    }
                }
            }
        }
    }

    protected int getStructureCheckInterval() {
        return 200;
    }

    /**
     * Creates one recipe source per recipe type of this machine.
     */
    protected List<IMultiblockRecipeSource> getRecipeSources() {
        return this.recipeTypes().stream().<IMultiblockRecipeSource>map(IMultiblockRecipeSource::multiblock).toList();
    }

    protected List<RecipeType<GTChemicalReactionRecipe>> recipeTypes() {
        return List.of(GTChemicalReactionRecipes.TYPE.get());
    }

    protected RecipeType<GTChemicalReactionRecipe> recipeType() {
        return this.recipeTypes().getFirst();
    }

    /**
     * Order within each tick: resume a saved run, run the inherited tick, refresh the block state,
     * then count down the periodic scan. A formed machine reapplies the casing look every 200
     * ticks, and an unformed one tries to form at that interval.
     */
    @Override
    protected void serverTick(Level level) {
        this.resumePendingRecipe(level);
        super.serverTick(level);
        this.applyRunningState();
        if (this.isFormed()) {
            if (--this.scanCountdown > 0) {
                return;
            }

            this.scanCountdown = 200;
            this.applyCasingToPorts();
        } else if (--this.scanCountdown <= 0) {
            this.scanCountdown = 200;
            this.formStructure(null);
        }
    }

    /**
     * Matches the pattern at the controller's orientation, builds the structure, rejects shapes
     * with a dynamo or too few casings, and checks port requirements. When a player is given, it
     * tells them why a step failed. On success it commits the structure, records the pattern
     * version, restarts the check interval, restyles ports and switches the machine on unless it
     * was just loaded. An already loaded and valid structure is kept and counts as success.
     */
    public boolean formStructure(Player player) {
        if (this.level != null && !this.level.isClientSide) {
            ResourceLocation patternId = this.getPatternId();
            if (patternId == null) {
                return false;
            }

            MultiblockStructure current = this.getStructure();
            if (current != null && current.isFullyLoaded(this.level) && current.stillValid(this.level)) {
                if (player != null) {
                    player.displayClientMessage(Component.translatable("message.avaritia_more_items.multiblock.already_formed"), true);
                }

                return true;
            }

            AMiBlockPattern pattern = AMiBlockPatternReloadListener.INSTANCE.getPattern(patternId);
            if (pattern == null) {
                return false;
            }

            BlockState state = this.getBlockState();
            Direction facing = (Direction)state.getValue(GTMachineBlock.FACING);
            int roll = (Integer)state.getValue(GTMachineBlock.ROLL);
            boolean mirrored = (Boolean)state.getValue(GTMachineBlock.MIRRORED);
            Direction forwards = GTChemicalReactorOrientation.patternForwards(facing);
            Direction up = GTChemicalReactorOrientation.up(facing, roll);
            BlockPos anchor = GTChemicalReactorOrientation.frontTopLeft(
                this.worldPosition,
                forwards,
                up,
                mirrored,
                pattern.getMasterX(),
                pattern.getMasterY(),
                pattern.getMasterZ()
            );
            AMiBlockPattern.BlockPatternMatch match = pattern.matches(this.level, anchor, forwards, up, mirrored);
            if (match == null) {
                if (player != null) {
                    player.displayClientMessage(Component.translatable("message.avaritia_more_items.multiblock.unformed"), true);
                }

                return false;
            } else {
                MultiblockStructure structure = MultiblockStructure.of(this.level, this.worldPosition, pattern, match);
                Component shapeProblem = this.checkShapeMaterials(structure);
                if (shapeProblem != null) {
                    if (player != null) {
                        player.displayClientMessage(shapeProblem, true);
                    }

                    return false;
                } else {
                    PortRequirement unsatisfied = structure.firstUnsatisfied(this.getPortRequirements());
                    if (unsatisfied != null) {
                        if (player != null) {
                            player.displayClientMessage(
                                Component.translatable("message.avaritia_more_items.multiblock.missing_port", new Object[]{unsatisfied.describe()}), true
                            );
                        }

                        return false;
                    } else {
                        this.structure = structure;
                        this.patternVersion = AMiBlockPatternReloadListener.INSTANCE.getVersion();
                        this.structureCheckTick = this.getStructureCheckInterval();
                        this.applyCasingToPorts();
                        this.setChanged();
                        this.syncToClient();
                        // A machine restored from disk keeps its saved running state.
                        if (this.restoredFromDisk) {
                            this.restoredFromDisk = false;
                        } else {
                            this.running = true;
                        }

                        this.stopReason = GTReactorStatus.OFF;
                        this.scanCountdown = 200;
                        this.applyRunningState();
                        return true;
                    }
                }
            }
        } else {
            return false;
        }
    }

    /**
     * Ports whose casing property this controller changed, so that clearCasingFromPorts can revert
     * them.
     */
    private final Set<BlockPos> restyledPorts = new HashSet<>();

    /**
     * Sets every port block in the layout area to the casing index of casingBlock. Only ports that
     * need a change are updated and recorded.
     */
    private void applyCasingToPorts() {
        if (this.level != null && !this.level.isClientSide) {
            if (this.structure == null) {
                return;
            }

            int casingIndex = GTMultiblockBlocks.casingIndex(this.casingBlock());

            for (BlockPos pos : this.shapeCells()) {
                BlockState portState = this.level.getBlockState(pos);
                if (portState.getBlock() instanceof GTPortBlock && portState.hasProperty(GTPortBlock.CASING) && (Integer)portState.getValue(GTPortBlock.CASING) != casingIndex) {
                    this.level.setBlock(pos, (BlockState)portState.setValue(GTPortBlock.CASING, casingIndex), 3);
                    this.restyledPorts.add(pos.immutable());
                }
            }
        }
    }

    /**
     * Lists every cell of the layout's bounding box, including wildcards and the controller, so a
     * 3 by 3 by 3 layout gives 27 positions. With no layout the list is empty.
     */
    private List<BlockPos> shapeCells() {
        GTMultiblockPattern layout = GTMultiblockStructures.layout(this.getPatternId());
        if (layout == null) {
            return List.of();
        } else {
            BlockState state = this.getBlockState();
            Direction facing = (Direction)state.getValue(GTMachineBlock.FACING);
            int roll = (Integer)state.getValue(GTMachineBlock.ROLL);
            boolean mirrored = (Boolean)state.getValue(GTMachineBlock.MIRRORED);
            Direction forwards = GTChemicalReactorOrientation.patternForwards(facing);
            Direction up = GTChemicalReactorOrientation.up(facing, roll);
            GTMultiblockPattern.Master master = layout.master();
            BlockPos anchor = GTChemicalReactorOrientation.frontTopLeft(
                this.worldPosition,
                forwards,
                up,
                mirrored,
                master.column(),
                layout.height() - 1 - master.layer(),
                layout.depth() - 1 - master.row()
            );
            List<BlockPos> cells = new ArrayList<>();

            for (int layer = 0; layer < layout.height(); layer++) {
                for (int row = 0; row < layout.depth(); row++) {
                    for (int column = 0; column < layout.width(); column++) {
                        cells.add(
                            GTChemicalReactorOrientation.cell(anchor, forwards, up, mirrored, layout.height(), layout.depth(), column, layer, row)
                        );
                    }
                }
            }

            return cells;
        }
    }

    /**
     * Returns a message for the first dynamo block found in a non-wildcard cell, or when fewer
     * than 8 casing blocks are present, and null when the shape passes. Example: 7 casings give
     * the not-enough-casing message with 8 as its argument. Without a level or layout it returns
     * null.
     */
    @Nullable
    private Component checkShapeMaterials(MultiblockStructure structure) {
        GTMultiblockPattern layout = GTMultiblockStructures.layout(this.getPatternId());
        if (this.level != null && layout != null) {
            BlockState state = this.getBlockState();
            Direction facing = (Direction)state.getValue(GTMachineBlock.FACING);
            int roll = (Integer)state.getValue(GTMachineBlock.ROLL);
            boolean mirrored = (Boolean)state.getValue(GTMachineBlock.MIRRORED);
            Direction forwards = GTChemicalReactorOrientation.patternForwards(facing);
            Direction up = GTChemicalReactorOrientation.up(facing, roll);
            GTMultiblockPattern.Master master = layout.master();
            BlockPos anchor = GTChemicalReactorOrientation.frontTopLeft(
                this.worldPosition,
                forwards,
                up,
                mirrored,
                master.column(),
                layout.height() - 1 - master.layer(),
                layout.depth() - 1 - master.row()
            );
            int casings = 0;

            for (int layer = 0; layer < layout.height(); layer++) {
                for (int row = 0; row < layout.depth(); row++) {
                    for (int column = 0; column < layout.width(); column++) {
                        char symbol = layout.symbolAt(column, layer, row);
                        if (!layout.isWildcard(symbol)) {
                            BlockPos pos = GTChemicalReactorOrientation.cell(
                                anchor, forwards, up, mirrored, layout.height(), layout.depth(), column, layer, row
                            );
                            if (!pos.equals(this.worldPosition)) {
                                BlockState here = this.level.getBlockState(pos);
                                if (isDynamoBlock(here)) {
                                    return Component.translatable("message.goldentweaks.chemical_reactor.no_dynamo");
                                }

                                if (here.is(this.casingBlock())) {
                                    casings++;
                                }
                            }
                        }
                    }
                }
            }

            if (casings < 8) {
                return Component.translatable("message.goldentweaks.chemical_reactor.not_enough_casing", new Object[]{8});
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Judged from the block itself, not its block entity: a port of ENERGY kind in OUTPUT mode.
     */
    private static boolean isDynamoBlock(BlockState state) {
        return state.getBlock() instanceof GTPortBlock port && port.kind() == GTPortKind.ENERGY && port.mode() == PortMode.OUTPUT;
    }

    /**
     * Releases the port channel locks and clears channel and mode state when the controller block
     * goes away.
     */
    public void onBlockRemoved() {
        this.setChannelsLocked(false);
        this.activeChannel = null;
        this.activeMode = null;
        this.selectedChannel = null;
    }

    /**
     * Has no effect when already unformed. Otherwise it unlocks and reverts the ports, forgets the
     * structure and any active run without outputs, stops with BROKEN_STRUCTURE, and broadcasts
     * the empty product list.
     */
    public void invalidateStructure() {
        if (this.structure != null) {
            this.setChannelsLocked(false);
            this.clearCasingFromPorts();
            this.activeChannel = null;
            this.activeMode = null;
            this.selectedChannel = null;
            this.structure = null;
            this.lastRecipeSearchVersion = -1;
            this.lastInputSignature = Integer.MIN_VALUE;
            this.activeRecipe = null;
            this.progress = 0;
            this.maxProgress = 0;
            this.running = false;
            this.stopReason = GTReactorStatus.BROKEN_STRUCTURE;
            this.applyRunningState();
            this.activeProducts = List.of();
            this.activeProcessingTime = 0;
            this.broadcastProducts();
        }
    }

    public boolean dismantle(Player player) {
        return this.dismantleStructure(player);
    }

    /**
     * Derives FORMED, RUNNING and CRAFTING for the block state; RUNNING also holds while a run
     * finishes after being switched off. Block states are shared instances, so the identity check
     * detects a change. Flag 2 sends the change to clients without neighbour updates.
     */
    private void applyRunningState() {
        if (this.level != null) {
            boolean formed = this.isFormed();
            boolean running = formed && (this.running || this.activeRecipe != null);
            BlockState state = this.getBlockState();
            BlockState desired = (BlockState)((BlockState)((BlockState)state.setValue(GTMachineBlock.FORMED, formed))
                .setValue(GTMachineBlock.RUNNING, running))
                .setValue(GTMachineBlock.CRAFTING, formed && this.activeRecipe != null);
            if (desired != state) {
                this.level.setBlock(this.worldPosition, desired, 2);
            }
        }
    }

    /**
     * Restores settings, using defaults for absent keys: batch and isolation on, no overclock cap,
     * unlimited parallel, one copy. A saved run goes into the pending fields for
     * resumePendingRecipe. settleTicks holds off recipe ticks for 40 ticks, and scanCountdown 1
     * rescans on the first tick. restoredFromDisk keeps the loaded running flag through the next
     * formation.
     */
    @Override
    protected void loadAdditional(@NotNull CompoundTag tag, HolderLookup.@NotNull Provider registries) {
        super.loadAdditional(tag, registries);
        this.scanCountdown = 1;
        this.readDisplayState(tag, registries);
        if (tag.contains("Controller")) {
            this.controllerSlot.deserializeNBT(registries, tag.getCompound("Controller"));
        }

        this.lockRecipe = tag.getBoolean("LockRecipe");
        this.lockedRecipeId = tag.contains("LockedRecipe") ? ResourceLocation.tryParse(tag.getString("LockedRecipe")) : null;
        this.voidOutput = tag.getBoolean("VoidOutput");
        this.batchMode = !tag.contains("BatchMode") || tag.getBoolean("BatchMode");
        this.isolateInput = !tag.contains("IsolateInput") || tag.getBoolean("IsolateInput");
        this.running = tag.getBoolean("Running");
        this.overclockLimit = tag.contains("OverclockLimit") ? tag.getInt("OverclockLimit") : -1;
        this.parallelLimit = tag.contains("ParallelLimit") ? tag.getInt("ParallelLimit") : 0;
        this.pendingRecipe = tag.contains("ActiveRecipe") ? ResourceLocation.tryParse(tag.getString("ActiveRecipe")) : null;
        this.pendingProgress = tag.getInt("ActiveProgress");
        this.pendingLength = tag.getInt("ActiveLength");
        this.activeOverclock = tag.getInt("ActiveOverclock");
        this.pendingCopies = tag.contains("ActiveCopies") ? tag.getInt("ActiveCopies") : 1;
        this.pendingBatch = tag.getInt("ActiveBatch");
        this.pendingChannel = tag.contains("ActiveChannel") ? tag.getInt("ActiveChannel") : null;
        this.pendingMode = tag.contains("ActiveMode") ? tag.getInt("ActiveMode") : null;
        this.settleTicks = 40;
        this.restoredFromDisk = true;
    }

    /**
     * Active run data is written only when the running recipe's id can be resolved. Otherwise the
     * run is not saved.
     */
    @Override
    protected void saveAdditional(@NotNull CompoundTag tag, HolderLookup.@NotNull Provider registries) {
        super.saveAdditional(tag, registries);
        this.writeDisplayState(tag, registries);
        tag.put("Controller", this.controllerSlot.serializeNBT(registries));
        tag.putBoolean("LockRecipe", this.lockRecipe);
        if (this.lockedRecipeId != null) {
            tag.putString("LockedRecipe", this.lockedRecipeId.toString());
        }

        tag.putBoolean("VoidOutput", this.voidOutput);
        tag.putBoolean("BatchMode", this.batchMode);
        tag.putBoolean("IsolateInput", this.isolateInput);
        tag.putBoolean("Running", this.running);
        tag.putInt("OverclockLimit", this.overclockLimit);
        tag.putInt("ParallelLimit", this.parallelLimit);
        if (this.activeRecipe != null) {
            ResourceLocation id = this.recipeIdOf(this.activeRecipe);
            if (id != null) {
                tag.putString("ActiveRecipe", id.toString());
                tag.putInt("ActiveProgress", this.progress);
                tag.putInt("ActiveLength", this.maxProgress);
                tag.putInt("ActiveOverclock", this.activeOverclock);
                tag.putInt("ActiveCopies", Math.max(1, this.runCopies));
                tag.putInt("ActiveBatch", this.activeRecipe.processingTime() / Math.max(1, this.activeRecipe.recipe().getProcessingTime()));
                if (this.activeChannel != null) {
                    tag.putInt("ActiveChannel", this.activeChannel);
                }

                if (this.activeMode != null) {
                    tag.putInt("ActiveMode", this.activeMode);
                }
            }
        }
    }

    /**
     * Clients receive only the name, the running flag and the two limits.
     */
    @Override
    @NotNull
    public CompoundTag getUpdateTag(HolderLookup.@NotNull Provider registries) {
        CompoundTag tag = super.getUpdateTag(registries);
        this.writeDisplayState(tag, registries);
        tag.putBoolean("Running", this.running);
        tag.putInt("OverclockLimit", this.overclockLimit);
        tag.putInt("ParallelLimit", this.parallelLimit);
        return tag;
    }

    @Override
    public void handleUpdateTag(@NotNull CompoundTag tag, HolderLookup.@NotNull Provider registries) {
        super.handleUpdateTag(tag, registries);
        this.readDisplayState(tag, registries);
        this.running = tag.getBoolean("Running");
        this.overclockLimit = tag.contains("OverclockLimit") ? tag.getInt("OverclockLimit") : -1;
        this.parallelLimit = tag.contains("ParallelLimit") ? tag.getInt("ParallelLimit") : 0;
    }

    /**
     * The name is stored as component JSON. On read, a missing key clears it, and text that fails
     * to parse also clears it instead of failing the load.
     */
    private void writeDisplayState(CompoundTag tag, HolderLookup.Provider registries) {
        if (this.customName != null) {
            tag.putString("CustomName", Component.Serializer.toJson(this.customName, registries));
        }
    }

    private void readDisplayState(CompoundTag tag, HolderLookup.Provider registries) {
        if (!tag.contains("CustomName")) {
            this.customName = null;
        } else {
            try {
                this.customName = Component.Serializer.fromJson(tag.getString("CustomName"), registries);
            } catch (RuntimeException exception) {
                this.customName = null;
            }
        }
    }

    /**
     * One slot: every slot index maps to slot 0 of controllerSlot.
     */
    @Override
    public int getContainerSize() {
        return 1;
    }

    @Override
    @NotNull
    public ItemStack getItem(int slot) {
        return this.controllerSlot.getStackInSlot(0);
    }

    @Override
    public void setItem(int slot, @NotNull ItemStack stack) {
        this.controllerSlot.setStackInSlot(0, stack);
    }

    /**
     * Splits off up to amount items and stores the remainder back, so the handler records the
     * change and marks the entity dirty.
     */
    @NotNull
    public ItemStack removeItem(int slot, int amount) {
        ItemStack stack = this.controllerSlot.getStackInSlot(0);
        if (stack.isEmpty()) {
            return ItemStack.EMPTY;
        } else {
            ItemStack taken = stack.split(amount);
            this.controllerSlot.setStackInSlot(0, stack);
            return taken;
        }
    }

    @NotNull
    public ItemStack removeItemNoUpdate(int slot) {
        ItemStack stack = this.controllerSlot.getStackInSlot(0);
        this.controllerSlot.setStackInSlot(0, ItemStack.EMPTY);
        return stack;
    }

    public void clearContent() {
        this.controllerSlot.setStackInSlot(0, ItemStack.EMPTY);
    }

    @Override
    public boolean isEmpty() {
        return this.controllerSlot.getStackInSlot(0).isEmpty();
    }

    public int getMaxStackSize() {
        return 64;
    }

    /**
     * Any item may be placed through the container, but no face exposes a slot, so automation can
     * neither insert nor extract.
     */
    @Override
    public boolean canPlaceItem(int slot, @NotNull ItemStack stack) {
        return true;
    }

    public int @NotNull [] getSlotsForFace(@NotNull Direction side) {
        return new int[0];
    }

    public boolean canPlaceItemThroughFace(int slot, ItemStack stack, @Nullable Direction side) {
        return false;
    }

    public boolean canTakeItemThroughFace(int slot, ItemStack stack, Direction side) {
        return false;
    }

    /**
     * Highest energy input tier and how many ports share it. NONE stands for no energy input at
     * all.
     */
    private record EnergyCensus(int topTier, int topCount) {
        static final GTMachineBlockEntity.EnergyCensus NONE = new GTMachineBlockEntity.EnergyCensus(0, 0);
    }
}
