/*
 * Finds the Thaumic Energistics essentia logic on an AE2 interface at a position and side, and
 * wraps its thE$ methods with null, aspect and amount guards. Every public helper resolves the
 * logic again through logicAt, so nothing is cached between calls. An unloaded position or a block
 * without such logic yields the neutral result: null, false or 0. The take and accept helpers
 * clamp whatever the logic reports into the range from zero to the requested amount.
 */
package net.briroza.skina.goldentweaks.compat.thaumicenergistics;

import appeng.blockentity.networking.CableBusBlockEntity;
import appeng.helpers.InterfaceLogicHost;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.jetbrains.annotations.Nullable;

import thaumcraft.api.aspects.Aspect;

import thaumicenergistics.common.integration.appeng.IEssentiaInterfaceLogic;
import thaumicenergistics.common.integration.tc.AspectIds;

/// Bridge to TE's AE2 interface essentia behavior.
///
/// TE exposes essentia handling on an AE2 interface's logic as an `IEssentiaInterfaceLogic`.
/// These helpers read/write that logic through the TE interface.
public final class GTInterfaceEssentia {
  private GTInterfaceEssentia() {}

  /// Resolves an essentia interface at {@code pos} on {@code side}, or null when there is none.
  @Nullable
  public static IEssentiaInterfaceLogic logicAt(final Level level, final BlockPos pos, final Direction side) {
    // Checking isLoaded first avoids reaching into an unloaded chunk to fetch a block entity.
    if (!level.isLoaded(pos)) {
      return null;
    }
    BlockEntity blockEntity = level.getBlockEntity(pos);
    Object host = blockEntity;
    // A cable bus holds parts per side, so the part on the given side becomes the candidate host.
    // Any other block entity is tested directly.
    if ((Object) blockEntity instanceof CableBusBlockEntity cableBus) {
      host = cableBus.getPart(side);
    }
    // Both the host and its interface logic must match. A missing part, a non-interface host or
    // logic without essentia support all return null.
    if (host instanceof InterfaceLogicHost logicHost && (Object) logicHost.getInterfaceLogic() instanceof IEssentiaInterfaceLogic logic) {
      return logic;
    }
    return null;
  }

  /// Whether the interface at {@code pos} on {@code side} is configured to exchange essentia.
  public static boolean isActive(final Level level, final BlockPos pos, final Direction side) {
    var logic = logicAt(level, pos, side);
    return logic != null && logic.thE$essentiaActive();
  }

  /// The aspect this interface is configured to stock, or null when there is no interface.
  @Nullable
  public static Aspect stockAspect(final Level level, final BlockPos pos, final Direction side) {
    var logic = logicAt(level, pos, side);
    return logic == null ? null : logic.thE$stockAspect();
  }

  /// Stocked amount of {@code aspect} in this interface (0 when there is no interface or aspect).
  public static int stockAmount(final Level level, final BlockPos pos, final Direction side, final Aspect aspect) {
    var logic = logicAt(level, pos, side);
    // A null aspect returns 0 without querying the logic.
    return (logic == null || aspect == null) ? 0 : logic.thE$stockAmount(aspect);
  }

  /// Withdraws up to {@code amount} of {@code aspect} from the stock, returning the taken amount clamped to the request.
  public static int take(final Level level, final BlockPos pos, final Direction side, final Aspect aspect, final int amount) {
    var logic = logicAt(level, pos, side);
    if (logic == null || aspect == null || amount <= 0) {
      return 0;
    }
    // The clamp keeps the result within the request: asking for 10 when the logic reports 15 gives
    // 10, and a reported -1 gives 0.
    return Math.max(0, Math.min(amount, logic.thE$takeFromStock(aspect, amount)));
  }

  /// Inserts up to {@code amount} of {@code aspect}, returning the accepted amount clamped to the request.
  public static int accept(final Level level, final BlockPos pos, final Direction side, final Aspect aspect, final int amount) {
    var logic = logicAt(level, pos, side);
    if (logic == null || aspect == null || amount <= 0) {
      return 0;
    }
    return Math.max(0, Math.min(amount, logic.thE$acceptEssentia(aspect, amount)));
  }

  /// Returns the id of {@code aspect}, or null for a null aspect.
  @Nullable
  public static ResourceLocation idOf(final Aspect aspect) {
    // Needs no world access; this only translates the aspect into its registered id.
    return aspect == null ? null : AspectIds.getAspectId(aspect);
  }
}
