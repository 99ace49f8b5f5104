// Stand-in for Thaumic Energistics (thaumicenergistics), written from the mod's callers.
package thaumicenergistics.api.essentia;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.level.block.entity.BlockEntity;

/** The registered endpoint providers; the first that owns a block entity speaks for it. */
public final class EssentiaEndpointProviders {
    private static final List<IEssentiaEndpointProvider> PROVIDERS = new ArrayList<>();

    private EssentiaEndpointProviders() {
    }

    public static void register(IEssentiaEndpointProvider provider) {
        PROVIDERS.add(provider);
    }

    public static IEssentiaEndpointProvider find(BlockEntity blockEntity) {
        return PROVIDERS.stream().filter(provider -> provider.owns(blockEntity)).findFirst().orElse(null);
    }
}
