/*
 * Registers one shared IEssentiaEndpointProvider with Thaumic Energistics so that
 * GTPortBlockEntity instances of kind ESSENTIA can be listed, drained and filled as essentia
 * endpoints. Every call first resolves the port's storage through storageOf, which rejects other
 * block entities and other port kinds, and then delegates to GTPortStorages helpers. The side
 * argument is never read, so every face sees the same storage.
 */
package net.briroza.skina.goldentweaks.compat.thaumicenergistics;

import java.util.ArrayList;
import java.util.List;

import net.briroza.skina.goldentweaks.GoldenTweaks;
import net.briroza.skina.goldentweaks.content.multiblock.port.GTPortBlockEntity;
import net.briroza.skina.goldentweaks.content.multiblock.port.GTPortKind;
import net.briroza.skina.goldentweaks.content.multiblock.port.GTPortStorages;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;

import org.jetbrains.annotations.Nullable;

import thaumcraft.api.aspects.Aspect;

import thaumicenergistics.api.essentia.EssentiaEndpointProviders;
import thaumicenergistics.api.essentia.IEssentiaEndpointProvider;
import thaumicenergistics.api.storage.AspectStack;

/// Exposes ESSENTIA ports to TE for listing, extracting and inserting essentia.
public final class GTPortEssentiaEndpointProvider implements IEssentiaEndpointProvider {
  /**
   * A single instance is registered and shared by all ports; the provider holds no state.
   */
  private static final GTPortEssentiaEndpointProvider INSTANCE = new GTPortEssentiaEndpointProvider();

  private GTPortEssentiaEndpointProvider() {}

  /// Adds the provider during common setup.
  public static void register(final FMLCommonSetupEvent event) {
    // The registration is queued with enqueueWork so that it runs on the main thread after the
    // parallel setup phase.
    event.enqueueWork(() -> {
      EssentiaEndpointProviders.register(INSTANCE);
      GoldenTweaks.LOGGER.info("[GT] registered essentia endpoint provider for source ports");
    });
  }

  @Override
  public boolean owns(final BlockEntity blockEntity) {
    // Uses the same test as storageOf, so an owned block entity always resolves to a storage.
    return blockEntity instanceof GTPortBlockEntity port && port.kind() == GTPortKind.ESSENTIA;
  }

  @Override
  public List<AspectStack> contents(final BlockEntity blockEntity, @Nullable final Direction side) {
    var storage = storageOf(blockEntity);
    if (storage == null) {
      return List.of();
    }
    final List<AspectStack> stacks = new ArrayList<>();
    for (final var id : GTPortStorages.essentiaAspects(storage)) {
      var amount = GTPortStorages.essentiaAmount(storage, id);
      // Aspects with a zero amount are left out, so an empty port lists nothing.
      if (amount > 0L) {
        stacks.add(new AspectStack(id, amount));
      }
    }
    return stacks;
  }

  @Nullable
  @Override
  public AspectStack extract(final BlockEntity blockEntity, final ResourceLocation aspect, final int amount, @Nullable final Direction side) {
    var storage = storageOf(blockEntity);
    if (storage == null || amount <= 0) {
      return null;
    }
    var taken = GTPortStorages.takeEssentia(storage, aspect, amount);
    // Returns null instead of a zero-sized stack when nothing was taken.
    return taken <= 0L ? null : new AspectStack(aspect, taken);
  }

  /// Adds essentia from TE into the port's storage, returning the accepted amount.
  public int insert(final BlockEntity blockEntity, final ResourceLocation aspect, final int amount, @Nullable final Direction side) {
    var storage = storageOf(blockEntity);
    if (storage == null || amount <= 0) {
      return 0;
    }

    // Reject aspects Thaumcraft doesn't know.
    if (Aspect.getAspect(aspect.getPath()) == null) {
      GoldenTweaks.LOGGER.warn("[GT] essentia insert rejected: unknown aspect {}", aspect);
      return 0;
    }

    // A negative result from addEssentia is floored at 0 before the long is narrowed to int.
    var accepted = (int) Math.max(0L, GTPortStorages.addEssentia(storage, aspect, amount));
    return accepted;
  }

  @Nullable
  private static Object storageOf(final BlockEntity blockEntity) {
    if (blockEntity instanceof GTPortBlockEntity port && port.kind() == GTPortKind.ESSENTIA) {
      return port.essentiaStorage();
    }
    return null;
  }
}
