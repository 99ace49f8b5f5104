/*
 * Binds a freshly placed Create Ore Excavation multiblock to the player who placed it. After
 * MultiBlockItem.placeBlock, the structure's footprint is rebuilt from the main part's start
 * offset and size for the placed facing. Every block entity in that box that implements
 * IGTOreVeinOwner and has no owner yet gets the player's UUID. The mixin runs only on the server,
 * only when a player is present, and only for main-part blocks whose state has a horizontal
 * facing.
 */
package net.briroza.skina.goldentweaks.mixin.balance.createoreexcavation;

import com.tom.createores.block.MultiblockPart;
import com.tom.createores.item.MultiBlockItem;

import net.briroza.skina.goldentweaks.compat.createoreexcavation.IGTOreVeinOwner;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Vec3i;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Binds a newly placed multiblock to the placing player: every unowned
 * vein-owner block entity inside its footprint gets the player as owner.
 */
@Mixin(value = MultiBlockItem.class, remap = false)
public abstract class MultiBlockItemOwnerMixin {

  /**
   * At TAIL the blocks have been placed, so their block entities can be looked up by position.
   */
  @Inject(method = "placeBlock", at = @At("TAIL"))
  private void gt$captureVeinOwner(BlockPlaceContext context, BlockState state, CallbackInfoReturnable<Boolean> cir) {
    Player player = context.getPlayer();
    // Placement without a player leaves owners unset. The excavator then goes to the first player
    // who clicks it.
    if (player == null) {
      return;
    }

    Block block = ((BlockItem) (Object) this).getBlock();
    if (!(block instanceof MultiblockPart.MultiblockMainPart mainPart)) {
      return;
    }

    Level level = context.getLevel();
    // The facing is needed to orient the footprint, so a state without HORIZONTAL_FACING is
    // skipped.
    if (level.isClientSide || !state.hasProperty(BlockStateProperties.HORIZONTAL_FACING)) {
      return;
    }

    // Walk the multiblock's footprint for its facing and claim unowned block entities.
    Direction facing = state.getValue(BlockStateProperties.HORIZONTAL_FACING);
    // With a start of (-1, 0, -1) and a size of (3, 2, 3), the loops cover 18 positions: x and z
    // from one below to one above the clicked position, across two layers starting at the clicked
    // height.
    BlockPos origin = context.getClickedPos().offset(mainPart.getStart(facing));
    Vec3i size = mainPart.getSize(facing);
    for (int x = 0; x < size.getX(); x++) {
      for (int y = 0; y < size.getY(); y++) {
        for (int z = 0; z < size.getZ(); z++) {
          BlockEntity blockEntity = level.getBlockEntity(origin.offset(x, y, z));
          // Block entities that already have an owner keep it, and other block entities are
          // ignored.
          if (blockEntity instanceof IGTOreVeinOwner owner && owner.gt$getVeinOwner() == null) {
            owner.gt$setVeinOwner(player.getUUID());
          }
        }
      }
    }
  }
}
