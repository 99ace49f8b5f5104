// Stand-in for CoFH Core / Thermal Series (cofh), written from the mod's callers.
package cofh.thermal.lib.common.block.entity;

import java.util.ArrayList;
import java.util.List;

import cofh.lib.common.fluid.FluidStorageCoFH;
import cofh.lib.common.inventory.ItemStorageCoFH;
import cofh.thermal.lib.util.recipes.IMachineInventory;
import cofh.thermal.lib.util.recipes.internal.IMachineRecipe;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.fluids.FluidStack;

/**
 * A recipe machine. Each server tick it advances the running recipe by processTick; when the
 * recipe's energy is used up it gives the outputs, takes the inputs and starts the next recipe, or
 * goes idle. The stand-in machine is always powered.
 */
public abstract class MachineBlockEntity extends Reconfigurable4WayBlockEntity implements IMachineInventory {
    /** Progress per tick without augments. */
    public static final int BASE_PROCESS_TICK = 20;

    protected final List<ItemStorageCoFH> inputSlots = new ArrayList<>();
    protected final List<FluidStorageCoFH> inputTanks = new ArrayList<>();
    protected final List<ItemStorageCoFH> outputSlots = new ArrayList<>();
    protected final List<FluidStorageCoFH> outputTanks = new ArrayList<>();

    protected IMachineRecipe curRecipe;
    protected List<Integer> itemInputCounts = List.of();
    protected List<Integer> fluidInputCounts = List.of();

    protected int process;
    protected int processMax;
    protected int processTick = BASE_PROCESS_TICK;
    protected int baseProcessTick = BASE_PROCESS_TICK;
    protected boolean isActive;

    protected MachineBlockEntity(BlockPos pos, int inputSlotCount, int inputTankCount, int outputSlotCount, int outputTankCount) {
        super(null, pos, null);
        for (int i = 0; i < inputSlotCount; i++) {
            inputSlots.add(new ItemStorageCoFH());
        }
        for (int i = 0; i < inputTankCount; i++) {
            inputTanks.add(new FluidStorageCoFH());
        }
        for (int i = 0; i < outputSlotCount; i++) {
            outputSlots.add(new ItemStorageCoFH());
        }
        for (int i = 0; i < outputTankCount; i++) {
            outputTanks.add(new FluidStorageCoFH());
        }
    }

    @Override
    public List<ItemStorageCoFH> inputSlots() {
        return inputSlots;
    }

    @Override
    public List<FluidStorageCoFH> inputTanks() {
        return inputTanks;
    }

    public List<ItemStorageCoFH> outputSlots() {
        return outputSlots;
    }

    public List<FluidStorageCoFH> outputTanks() {
        return outputTanks;
    }

    public IMachineRecipe getCurRecipe() {
        return curRecipe;
    }

    public boolean isActive() {
        return isActive;
    }

    /** BaseMod scales the progress per tick. */
    @Override
    protected void updateAugmentState() {
        super.updateAugmentState();
        baseProcessTick = Math.round(BASE_PROCESS_TICK * baseMod);
        processTick = baseProcessTick;
    }

    /**
     * Unlike Thermal's own machine, this loop checks no redstone control and never stops a running
     * recipe for lack of energy, so a recipe here ends only when process reaches zero.
     */
    public void tickServer() {
        if (isActive) {
            processTick();
            if (canProcessFinish()) {
                processFinish();
                transferOutput();
                transferInput();
                if (canProcessStart()) {
                    processStart();
                } else {
                    processOff();
                }
            }
        } else {
            transferOutput();
            transferInput();
            if (canProcessStart()) {
                processStart();
                isActive = true;
            }
        }
    }

    /** Looks up the recipe for the current inputs into curRecipe and the input counts; false when there is none. */
    protected abstract boolean cacheRecipe();

    protected int processTick() {
        if (process <= 0) {
            return 0;
        }
        // Thermal's own machine also draws processTick energy from its energy storage at this
        // step, while this stub only counts progress down.
        process -= processTick;
        return processTick;
    }

    /**
     * Only the recipe lookup and the input amounts are checked here, whereas Thermal's own machine
     * also refuses to start without enough stored energy or room for the outputs.
     */
    protected boolean canProcessStart() {
        if (!cacheRecipe()) {
            return false;
        }
        for (int i = 0; i < itemInputCounts.size() && i < inputSlots.size(); i++) {
            if (inputSlots.get(i).getItemStack().getCount() < itemInputCounts.get(i)) {
                return false;
            }
        }
        for (int i = 0; i < fluidInputCounts.size() && i < inputTanks.size(); i++) {
            if (inputTanks.get(i).getFluidStack().getAmount() < fluidInputCounts.get(i)) {
                return false;
            }
        }
        return true;
    }

    protected boolean canProcessFinish() {
        return process <= 0;
    }

    protected void processStart() {
        processMax = curRecipe.getEnergy(this);
        process = processMax;
    }

    /** Gives the outputs (each item at its chance) and takes the inputs. */
    protected void processFinish() {
        List<ItemStack> items = curRecipe.getOutputItems(this);
        List<Float> chances = curRecipe.getOutputItemChances(this);
        for (int i = 0; i < items.size(); i++) {
            float chance = i < chances.size() ? chances.get(i) : 1.0F;
            if (chance >= 1.0F || level != null && level.getRandom().nextFloat() < chance) {
                ItemStack rest = items.get(i).copy();
                for (ItemStorageCoFH slot : outputSlots) {
                    rest = slot.insertItem(rest);
                }
            }
        }
        for (FluidStack fluid : curRecipe.getOutputFluids(this)) {
            for (FluidStorageCoFH tank : outputTanks) {
                if (tank.fill(fluid) > 0) {
                    break;
                }
            }
        }
        for (int i = 0; i < itemInputCounts.size() && i < inputSlots.size(); i++) {
            inputSlots.get(i).consume(itemInputCounts.get(i));
        }
        for (int i = 0; i < fluidInputCounts.size() && i < inputTanks.size(); i++) {
            inputTanks.get(i).drain(fluidInputCounts.get(i));
        }
    }

    protected void processOff() {
        process = 0;
        processMax = 0;
        isActive = false;
        curRecipe = null;
    }
}
