// Stand-in for the EMI mod's plugin loading, in the stand-in host.
package dev.emi.emi;

import java.util.List;

import org.objectweb.asm.Type;

import dev.emi.emi.api.EmiEntrypoint;
import dev.emi.emi.api.EmiPlugin;
import dev.emi.emi.api.EmiRegistry;

import net.neoforged.neoforgespi.language.ModFileScanData;

/**
 * Loads EMI's plugins as EMI does on a client reload: every class the mods' scans show annotated
 * {@code @EmiEntrypoint} is made with its no-argument constructor and registers into a fresh
 * registry, which then becomes the one in use.
 */
public final class StandInEmi {
    private static final Type ENTRYPOINT = Type.getType(EmiEntrypoint.class);
    private static volatile EmiRegistry registry = new EmiRegistry();

    private StandInEmi() {
    }

    public static EmiRegistry registry() {
        return registry;
    }

    public static EmiRegistry reload(List<ModFileScanData> scans) throws ReflectiveOperationException {
        EmiRegistry loaded = new EmiRegistry();
        for (ModFileScanData scan : scans) {
            for (ModFileScanData.AnnotationData data : scan.getAnnotations()) {
                if (data.annotationType().equals(ENTRYPOINT)) {
                    Class<?> type = Class.forName(data.clazz().getClassName());
                    if (EmiPlugin.class.isAssignableFrom(type)) {
                        ((EmiPlugin) type.getConstructor().newInstance()).register(loaded);
                        System.out.println("[stand-in] EMI plugin " + type.getName() + " registered");
                    }
                }
            }
        }
        registry = loaded;
        return loaded;
    }
}
