/*
 * Tells whether any of Academy's sound holders is still unbound, in which case its loop-sound
 * managers would throw on reading them. The holders are Academy's static DeferredHolder fields on
 * AcademySounds. Once all are bound the answer stays false, so the per-tick poll stops looking.
 */
package net.briroza.skina.goldentweaks.compat.academy;

import com.mohistmc.academy.world.AcademySounds;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import net.neoforged.neoforge.registries.DeferredHolder;

public final class AcademySoundGuard {
    private static volatile boolean allBound;

    private AcademySoundGuard() {
    }

    public static boolean hasUnboundSoundEvent() {
        if (allBound) {
            return false;
        }
        try {
            for (Field field : AcademySounds.class.getFields()) {
                if (Modifier.isStatic(field.getModifiers()) && field.get(null) instanceof DeferredHolder<?, ?> holder && !holder.isBound()) {
                    return true;
                }
            }
        } catch (IllegalAccessException unreadable) {
            return true;
        }
        allBound = true;
        return false;
    }
}
