// Stand-in for Avaritia More Items (net.weibai.avaritia_more_items), written from the mod's callers.
package net.weibai.avaritia_more_items.common.blocks.abstracts.multiblock.abstracts;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.energy.IEnergyStorage;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.items.IItemHandler;
import net.weibai.avaritia_more_items.common.blocks.abstracts.multiblock.port.MultiblockPortTypes;
import net.weibai.avaritia_more_items.common.blocks.abstracts.multiblock.recipe.IMultiblockRecipe;
import net.weibai.avaritia_more_items.common.blocks.abstracts.multiblock.recipe.IMultiblockRecipeSource;
import net.weibai.avaritia_more_items.common.blocks.abstracts.multiblock.recipe.MatchedMultiblockRecipe;
import net.weibai.avaritia_more_items.common.blocks.abstracts.multiblock.recipe.MultiblockRecipeInput;
import net.weibai.avaritia_more_items.common.blocks.abstracts.multiblock.recipe.MultiblockRecipeMatcher;
import net.weibai.avaritia_more_items.common.blocks.abstracts.multiblock.structure.MultiblockPortBinding;
import net.weibai.avaritia_more_items.common.blocks.abstracts.multiblock.structure.MultiblockStructure;
import net.weibai.avaritia_more_items.common.blocks.abstracts.multiblock.structure.PortRequirement;

/**
 * A multiblock controller's tile: the formed structure, the running recipe and its progress. On
 * the server it rechecks the structure every check interval and runs one recipe step per tick.
 */
public abstract class AbstractMultiblockTile extends BlockEntity implements MenuProvider, Container {
    protected MultiblockStructure structure;
    protected MatchedMultiblockRecipe activeRecipe;
    protected int progress;
    protected int maxProgress;
    protected int lastRecipeSearchVersion = -1;
    protected int lastInputSignature = Integer.MIN_VALUE;
    protected int patternVersion = -1;
    protected int structureCheckTick;

    protected AbstractMultiblockTile(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    public boolean isFormed() {
        return structure != null;
    }

    public MultiblockStructure getStructure() {
        return structure;
    }

    public MatchedMultiblockRecipe getActiveRecipe() {
        return activeRecipe;
    }

    protected abstract ResourceLocation getPatternId();

    protected int getStructureCheckInterval() {
        return 100;
    }

    protected int getEnergyCapacity() {
        return 0;
    }

    protected List<IMultiblockRecipeSource> getRecipeSources() {
        return List.of();
    }

    /** The ports the structure needs; none by default. */
    protected List<PortRequirement> getPortRequirements() {
        return List.of();
    }

    /** Marks the tile changed and tells clients about it. */
    public void syncToClient() {
        setChanged();
        if (level != null && !level.isClientSide()) {
            level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), 3);
        }
    }

    /** Server tick: recheck the structure each interval, then run one recipe step. */
    protected void serverTick(Level level) {
        if (structure == null) {
            return;
        }
        if (--structureCheckTick <= 0) {
            structureCheckTick = getStructureCheckInterval();
            if (structure.isFullyLoaded(level) && !structure.stillValid(level)) {
                invalidateStructure();
                return;
            }
        }
        tickRecipe(level);
    }

    /** One step of the machine's own run: start a matching recipe, pay its energy, finish it. */
    protected void tickRecipe(Level level) {
        if (activeRecipe == null) {
            for (IMultiblockRecipeSource source : getRecipeSources()) {
                for (IMultiblockRecipe recipe : source.recipes(level)) {
                    MatchedMultiblockRecipe matched = MatchedMultiblockRecipe.of(recipe);
                    if (startRecipe(matched)) {
                        if (!consumeRecipeInputs(matched)) {
                            activeRecipe = null;
                        }
                        return;
                    }
                }
            }
            return;
        }
        int cost = activeRecipe.energyPerTick();
        for (IEnergyStorage storage : getEnergyInputHandlers()) {
            cost -= storage.extractEnergy(cost, false);
        }
        if (cost > 0) {
            return;
        }
        if (++progress >= maxProgress) {
            for (ItemStack stack : activeRecipe.itemOutputs()) {
                ItemStack left = stack.copy();
                for (IItemHandler handler : handlersOf(MultiblockPortTypes.ITEM, false, IItemHandler.class)) {
                    for (int slot = 0; slot < handler.getSlots() && !left.isEmpty(); slot++) {
                        left = handler.insertItem(slot, left, false);
                    }
                }
            }
            for (FluidStack stack : activeRecipe.fluidOutputs()) {
                int left = stack.getAmount();
                for (IFluidHandler handler : handlersOf(MultiblockPortTypes.FLUID, false, IFluidHandler.class)) {
                    left -= handler.fill(stack.copyWithAmount(left), IFluidHandler.FluidAction.EXECUTE);
                }
            }
            activeRecipe = null;
            progress = 0;
            maxProgress = 0;
            setChanged();
        }
    }

    /** Starts the recipe when the input ports hold it and there is room for its products. */
    public boolean startRecipe(MatchedMultiblockRecipe recipe) {
        if (recipe == null || !recipe.matches(createRecipeInput()) || !canOutput(recipe)) {
            return false;
        }
        activeRecipe = recipe;
        progress = 0;
        maxProgress = Math.max(1, recipe.processingTime());
        setChanged();
        return true;
    }

    /** Takes the recipe's items and fluids from the input ports. */
    protected boolean consumeRecipeInputs(MatchedMultiblockRecipe recipe) {
        if (!recipe.matches(createRecipeInput())) {
            return false;
        }
        if (!MultiblockRecipeMatcher.consumeItems(recipe.itemInputs(), getItemInputHandlers())) {
            return false;
        }
        return MultiblockRecipeMatcher.consumeFluids(recipe.fluidInputs(), getFluidInputHandlers());
    }

    protected boolean canOutput(MatchedMultiblockRecipe recipe) {
        return true;
    }

    /** What the input ports hold. */
    public MultiblockRecipeInput createRecipeInput() {
        List<FluidStack> fluids = new ArrayList<>();
        for (IFluidHandler handler : getFluidInputHandlers()) {
            for (int tank = 0; tank < handler.getTanks(); tank++) {
                fluids.add(handler.getFluidInTank(tank).copy());
            }
        }
        return new MultiblockRecipeInput(MultiblockRecipeMatcher.snapshotHandlers(getItemInputHandlers()), fluids);
    }

    private <H> List<H> handlersOf(MultiblockPortTypes type, boolean input, Class<H> handlerClass) {
        List<H> handlers = new ArrayList<>();
        if (structure != null && level != null) {
            for (MultiblockPortBinding port : structure.getPorts()) {
                if (port.type() == type && port.isInput() == input && handlerClass.isInstance(type.capability(level, port.pos()))) {
                    handlers.add(handlerClass.cast(type.capability(level, port.pos())));
                }
            }
        }
        return handlers;
    }

    public List<IEnergyStorage> getEnergyInputHandlers() {
        return handlersOf(MultiblockPortTypes.ENERGY, true, IEnergyStorage.class);
    }

    public List<IItemHandler> getItemInputHandlers() {
        return handlersOf(MultiblockPortTypes.ITEM, true, IItemHandler.class);
    }

    public List<IFluidHandler> getFluidInputHandlers() {
        return handlersOf(MultiblockPortTypes.FLUID, true, IFluidHandler.class);
    }

    /** The energy the input ports hold, capped at the int range. */
    public int getStoredInputEnergy() {
        long stored = getEnergyInputHandlers().stream().mapToLong(IEnergyStorage::getEnergyStored).sum();
        return (int) Math.min(Integer.MAX_VALUE, stored);
    }

    public int getInputEnergyCapacity() {
        long capacity = getEnergyInputHandlers().stream().mapToLong(IEnergyStorage::getMaxEnergyStored).sum();
        return (int) Math.min(Integer.MAX_VALUE, capacity);
    }

    /** Tries to form the structure; the machine's own forming decides how. */
    public boolean formStructure(Player player) {
        return isFormed();
    }

    public void invalidateStructure() {
        structure = null;
        activeRecipe = null;
        progress = 0;
        maxProgress = 0;
        setChanged();
    }

    public void refreshStructure() {
        if (structure != null && level != null) {
            if (structure.stillValid(level)) {
                structure = structure.refreshPorts(level);
            } else {
                invalidateStructure();
            }
        }
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        progress = tag.getInt("Progress");
        maxProgress = tag.getInt("MaxProgress");
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.putInt("Progress", progress);
        tag.putInt("MaxProgress", maxProgress);
    }

    /** Clients get the formed structure, so that its ports answer there too. */
    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        if (structure != null) {
            tag.put("Structure", structure.save());
        }
        return tag;
    }

    /** The client rebuilds the server's structure, or drops its own when the server's is gone. */
    @Override
    public void handleUpdateTag(CompoundTag tag, HolderLookup.Provider registries) {
        structure = tag.contains("Structure") ? MultiblockStructure.load(tag.getCompound("Structure")) : null;
        super.handleUpdateTag(tag, registries);
    }

    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    public int getContainerSize() {
        return 0;
    }

    @Override
    public ItemStack getItem(int slot) {
        return ItemStack.EMPTY;
    }

    @Override
    public ItemStack removeItem(int slot, int amount) {
        ItemStack held = getItem(slot);
        if (held.isEmpty()) {
            return ItemStack.EMPTY;
        }
        ItemStack taken = held.split(amount);
        setChanged();
        return taken;
    }

    @Override
    public ItemStack removeItemNoUpdate(int slot) {
        ItemStack held = getItem(slot);
        setItem(slot, ItemStack.EMPTY);
        return held;
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
    }

    @Override
    public boolean isEmpty() {
        return true;
    }

    /** A player may use the controller while it stands and they are within 8 blocks. */
    @Override
    public boolean stillValid(Player player) {
        return level != null && level.getBlockEntity(worldPosition) == this
                && player.distanceToSqr(worldPosition.getX() + 0.5, worldPosition.getY() + 0.5, worldPosition.getZ() + 0.5) <= 64;
    }

    @Override
    public void clearContent() {
        for (int slot = 0; slot < getContainerSize(); slot++) {
            setItem(slot, ItemStack.EMPTY);
        }
    }
}
