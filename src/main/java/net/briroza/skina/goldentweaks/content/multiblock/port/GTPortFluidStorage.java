/*
 * Implements IFluidHandler over a fixed array of FluidTanks built in the constructor. A fill is
 * first trimmed by the room operator and may then only reach tanks whose index is below the quota.
 * Stack mode pours across those tanks in order, while single-cell mode sends the whole request to
 * the one tank admit picks. Drains ignore the quota and take from the first matching or non-empty
 * tank. Every tank shares the changed hook through onContentsChanged, and save/load persist only
 * the filled tanks, as a list.
 */
package net.briroza.skina.goldentweaks.content.multiblock.port;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.IntSupplier;
import java.util.function.IntUnaryOperator;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.fluids.capability.templates.FluidTank;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Backing store for a multiblock I/O port's fluid side: an array of FluidTanks
// with single-cell vs stack fill rules, a tank quota and a room trim on top.
public class GTPortFluidStorage implements IFluidHandler {

    private static final String TAG_TANKS = "Tanks";
    private static final String TAG_FLUID = "Fluid";
    private static final String TAG_AMOUNT = "Amount";

    private final FluidTank[] tanks;
    private final BooleanSupplier singleCell;
    private IntSupplier quota = () -> Integer.MAX_VALUE;
    private IntUnaryOperator room = wanted -> wanted;
    private Runnable changedHook = () -> {};

    public GTPortFluidStorage(int tankCount, int tankCapacity, BooleanSupplier singleCell) {
        // Math.max guarantees at least one tank, even for a zero or negative count.
        tanks = new FluidTank[Math.max(1, tankCount)];
        for (int i = 0; i < tanks.length; i++) {
            tanks[i] = new FluidTank(tankCapacity) {
                @Override
                protected void onContentsChanged() {
                    // The field is read when the hook fires, so a hook set after construction
                    // still applies to every tank.
                    changedHook.run();
                }
            };
        }
        this.singleCell = singleCell;
    }

    // How many tanks (from index 0) may be filled.
    public void setQuota(IntSupplier quota) {
        this.quota = quota;
    }

    // Trim applied to each fill request's amount.
    public void setRoom(IntUnaryOperator room) {
        this.room = room;
    }

    private boolean inQuota(int tank) {
        // The quota is re-read on every check; the default Integer.MAX_VALUE admits every tank,
        // and a quota of 0 blocks every fill.
        return tank < quota.getAsInt();
    }

    public void setChangedHook(Runnable changedHook) {
        this.changedHook = changedHook;
    }

    public int totalAmount() {
        int total = 0;
        for (FluidTank tank : tanks) {
            total += tank.getFluidAmount();
        }
        return total;
    }

    // Allocated tanks, independent of what's filled.
    public int tankCount() {
        return tanks.length;
    }

    // Non-empty tanks' stacks.
    public List<FluidStack> contents() {
        List<FluidStack> out = new ArrayList<>();
        for (FluidTank tank : tanks) {
            if (!tank.isEmpty()) out.add(tank.getFluid());
        }
        return out;
    }

    // Where a fill lands: a quota'd tank already holding this fluid, else in
    // single-cell mode the first empty tank (one fluid type per cell), otherwise
    // the first tank that isn't full.
    @Nullable
    private FluidTank admit(FluidStack resource) {
        // A tank already holding the same fluid is chosen before any empty one, so a fluid type
        // stays in its existing cell.
        for (int i = 0; i < tanks.length; i++) {
            FluidTank tank = tanks[i];
            if (inQuota(i) && !tank.isEmpty() && tank.getFluid().is(resource.getFluid())) {
                return tank;
            }
        }
        if (!singleCell.getAsBoolean()) {
            for (int i = 0; i < tanks.length; i++) {
                FluidTank tank = tanks[i];
                if (inQuota(i) && tank.getFluidAmount() < tank.getCapacity()) {
                    return tank;
                }
            }
            return null;
        }
        for (int i = 0; i < tanks.length; i++) {
            FluidTank tank = tanks[i];
            if (inQuota(i) && tank.isEmpty()) {
                return tank;
            }
        }
        return null;
    }

    @Override
    public int getTanks() {
        return tanks.length;
    }

    @Override
    @NotNull
    public FluidStack getFluidInTank(int tank) {
        return tanks[tank].getFluid();
    }

    @Override
    public int getTankCapacity(int tank) {
        return tanks[tank].getCapacity();
    }

    @Override
    public boolean isFluidValid(int tank, @NotNull FluidStack stack) {
        return tanks[tank].isFluidValid(stack);
    }

    // The room trim clamps the request first. Single-cell mode puts the whole
    // request into one admitted tank; stack mode spreads it across the quota'd
    // tanks in index order.
    @Override
    public int fill(FluidStack resource, @NotNull FluidAction action) {
        if (resource.isEmpty()) return 0;
        // Example: a 1000 mB request with room returning 300 becomes a 300 mB copy; a result of 0
        // or less refuses the fill.
        int allowed = room.applyAsInt(resource.getAmount());
        if (allowed <= 0) return 0;
        FluidStack request = allowed >= resource.getAmount() ? resource : resource.copyWithAmount(allowed);
        if (!singleCell.getAsBoolean()) {
            // Stack: fill tanks from index 0 onward, passing what's left to the
            // next quota'd tank.
            int filled = 0;
            // Working on a copy keeps the caller's stack from being changed as the remainder
            // shrinks.
            FluidStack remaining = request.copy();
            // The loop ends at the first tank outside the quota, since the quota counts from index
            // 0. Example: quota 2, capacity 1000, tank 0 holding 800 water, a fill of 500 water
            // gives tank 0 200 mB and tank 1 300 mB. A tank holding a different fluid takes 0, and
            // the remainder moves on to the next tank.
            for (int i = 0; i < tanks.length && inQuota(i) && !remaining.isEmpty(); i++) {
                int took = tanks[i].fill(remaining, action);
                filled += took;
                // When the remainder reaches zero the stack is empty, which stops the loop.
                remaining = remaining.copyWithAmount(remaining.getAmount() - took);
            }
            return filled;
        }
        FluidTank tank = admit(request);
        // When no tank is admitted, the fill is refused outright; when one is, that tank alone
        // decides how much fits.
        return tank == null ? 0 : tank.fill(request, action);
    }

    // Targeted extraction: only the first tank holding that fluid.
    @Override
    @NotNull
    public FluidStack drain(FluidStack resource, @NotNull FluidAction action) {
        if (resource.isEmpty()) return FluidStack.EMPTY;
        for (FluidTank tank : tanks) {
            if (!tank.isEmpty() && tank.getFluid().is(resource.getFluid())) {
                // Only the first matching tank is drained in one call; later tanks with the same
                // fluid are not touched, even if this one holds less than was asked for.
                return tank.drain(resource, action);
            }
        }
        return FluidStack.EMPTY;
    }

    // Blind draw (no specific fluid): the first tank with stock.
    @Override
    @NotNull
    public FluidStack drain(int maxDrain, @NotNull FluidAction action) {
        for (FluidTank tank : tanks) {
            if (!tank.isEmpty()) {
                // The result is whatever that single tank gives, so it may be less than maxDrain
                // while other tanks still hold fluid.
                return tank.drain(maxDrain, action);
            }
        }
        return FluidStack.EMPTY;
    }

    public CompoundTag save(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        ListTag list = new ListTag();
        for (FluidTank tank : tanks) {
            // Empty tanks are skipped, so list positions do not follow tank indices.
            if (tank.isEmpty()) continue;
            CompoundTag entry = new CompoundTag();
            entry.put(TAG_FLUID, tank.getFluid().save(registries));
            entry.putInt(TAG_AMOUNT, tank.getFluidAmount());
            list.add(entry);
        }
        tag.put(TAG_TANKS, list);
        return tag;
    }

    public void load(CompoundTag tag, HolderLookup.Provider registries) {
        // Clearing first means any tank without a list entry comes back empty.
        for (FluidTank tank : tanks) {
            tank.setFluid(FluidStack.EMPTY);
        }
        ListTag list = tag.getList(TAG_TANKS, Tag.TAG_COMPOUND);
        // Entries beyond the current tank count are dropped.
        for (int i = 0; i < list.size() && i < tanks.length; i++) {
            CompoundTag entry = list.getCompound(i);
            FluidStack stack = FluidStack.parseOptional(registries, entry.getCompound(TAG_FLUID));
            // An entry whose fluid fails to parse leaves its tank empty.
            if (stack.isEmpty()) continue;
            // setFluid doesn't clamp (only fill does), so a capacity change must
            // be re-imposed here or the tank holds ghost mB over its limit.
            stack.setAmount(Math.min(stack.getAmount(), tanks[i].getCapacity()));
            tanks[i].setFluid(stack);
        }
    }
}
