/*
 * Tells whether any of Academy's sound holders is still unbound, in which case its loop-sound
 * managers would throw on reading them. The holders are Academy's static DeferredHolder fields on
 * AcademySounds, found once. Once all are bound the answer stays false, so the per-tick poll stops
 * looking.
 */
package net.briroza.skina.goldentweaks.compat.academy;

import com.mohistmc.academy.world.AcademySounds;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import net.neoforged.neoforge.registries.DeferredHolder;

public final class AcademySoundGuard {
    private static volatile boolean allBound;
    private static volatile List<DeferredHolder<?, ?>> holders;

    private AcademySoundGuard() {
    }

    public static boolean hasUnboundSoundEvent() {
        if (allBound) {
            return false;
        }
        if (holders == null) {
            List<DeferredHolder<?, ?>> found = new ArrayList<>();
            try {
                for (Field field : AcademySounds.class.getFields()) {
                    if (Modifier.isStatic(field.getModifiers()) && field.get(null) instanceof DeferredHolder<?, ?> holder) {
                        found.add(holder);
                    }
                }
            } catch (IllegalAccessException unreadable) {
                return true;
            }
            holders = found;
        }
        for (DeferredHolder<?, ?> holder : holders) {
            if (!holder.isBound()) {
                return true;
            }
        }
        allBound = true;
        return false;
    }
}
