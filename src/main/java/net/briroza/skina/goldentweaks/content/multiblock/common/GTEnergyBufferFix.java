/*
 * Sets an EnergyStorage's stored amount by writing its declared energy field through reflection
 * rather than through its receive or extract calls. The Field is looked up once, kept in static
 * state and reused on every later call; a failed lookup is kept as null as well.
 */
package net.briroza.skina.goldentweaks.content.multiblock.common;

import java.lang.reflect.Field;

import net.neoforged.neoforge.energy.EnergyStorage;

/**
 * Overwrites the stored energy of an {@link EnergyStorage} directly through reflection on its
 * internal {@code energy} field, clamped to the storage's capacity.
 */
public final class GTEnergyBufferFix {

    private static volatile Field energyField;
    private static volatile boolean lookedUp;

    private GTEnergyBufferFix() {
    }

    /** @return {@code true} if the raw {@code energy} int was successfully overwritten. */
    public static boolean restore(EnergyStorage buffer, int exactEnergy) {
        // Clamps into 0..capacity, e.g. 1500 against a capacity of 1000 stores 1000, and -5 stores
        // 0.
        int clamped = Math.max(0, Math.min(exactEnergy, buffer.getMaxEnergyStored()));
        Field field = energyField();
        if (field == null) {
            return false;
        }
        try {
            field.setInt(buffer, clamped);
            return true;
        } catch (ReflectiveOperationException | RuntimeException ignored) {
            return false;
        }
    }

    private static Field energyField() {
        if (!lookedUp) {
            synchronized (GTEnergyBufferFix.class) {
                if (!lookedUp) {
                    try {
                        Field field = EnergyStorage.class.getDeclaredField("energy");
                        field.setAccessible(true);
                        energyField = field;
                    } catch (ReflectiveOperationException | RuntimeException ignored) {
                        energyField = null;
                    }
                    // Set only after energyField is written; because both are volatile, a thread
                    // that sees lookedUp as true also sees the stored field.
                    lookedUp = true;
                }
            }
        }
        return energyField;
    }
}
