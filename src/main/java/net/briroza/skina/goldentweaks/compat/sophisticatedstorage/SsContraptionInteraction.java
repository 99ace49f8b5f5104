/*
 * Handles a player's item use on a Sophisticated Storage block carried by a Create contraption,
 * and the matching take action on limited barrels. handleItemInteraction tries, in order, a
 * storage upgrade, a tier upgrade and a deposit into a limited barrel. takeItem pulls items from
 * one barrel slot into the player's inventory. Both pick the slot with interactionSlot, which
 * casts the player's view ray into the contraption's local space with rayHitBlockLocal. It then
 * maps where the ray strikes the block face to a slot.
 */
package net.briroza.skina.goldentweaks.compat.sophisticatedstorage;

import com.simibubi.create.content.contraptions.Contraption;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.phys.Vec3;
import net.p3pp3rf1y.sophisticatedcore.api.IStorageWrapper;
import net.p3pp3rf1y.sophisticatedcore.inventory.InventoryHandler;
import net.p3pp3rf1y.sophisticatedcore.upgrades.UpgradeItemBase;
import net.p3pp3rf1y.sophisticatedstorage.block.LimitedBarrelBlock;
import net.p3pp3rf1y.sophisticatedstorage.block.LimitedBarrelBlockEntity;
import net.p3pp3rf1y.sophisticatedstorage.block.StorageBlockBase;
import net.p3pp3rf1y.sophisticatedstorage.block.VerticalFacing;
import net.p3pp3rf1y.sophisticatedstorage.init.ModItems;
import net.p3pp3rf1y.sophisticatedstorage.item.StorageTierUpgradeItem;

import org.joml.Vector3f;

/** Item interaction for Sophisticated Storage blocks inside moving contraptions. */
public final class SsContraptionInteraction {

    private SsContraptionInteraction() {}

    public static boolean handleItemInteraction(
            ServerPlayer player,
            Contraption contraption,
            SophisticatedStorageMountedStorage storage,
            StructureTemplate.StructureBlockInfo info,
            Direction side,
            InteractionHand hand) {
        // Off-hand use is ignored so one click is not handled twice; returning false leaves the
        // interaction to other handlers.
        if (hand != InteractionHand.MAIN_HAND) return false;

        BlockState state = storage.getState();
        if (!(state.getBlock() instanceof StorageBlockBase block)) return false;

        IStorageWrapper wrapper = storage.getStorageWrapper();
        if (wrapper == null) return false;

        ItemStack held = player.getItemInHand(hand);
        if (held.isEmpty()) return false;

        // If adding the upgrade fails, the item still falls through to the tier-upgrade and
        // deposit checks below.
        if (held.getItem() instanceof UpgradeItemBase<?> && held.is(ModItems.STORAGE_UPGRADE_TAG)) {
            if (StorageBlockBase.tryAddSingleUpgrade(player, hand, held, wrapper)) return true;
        }

        // Whatever the tier upgrade returns is the final answer, so a failed tier upgrade never
        // reaches the deposit path.
        if (held.getItem() instanceof StorageTierUpgradeItem) {
            return SsTierUpgrade.tryUpgrade(player, contraption.entity, contraption, storage, info, hand);
        }

        // From here on, only clicks on the block's front face can succeed.
        if (block.getFacing(state) != side) return false;

        // A sneaking player gets no deposit and the method returns false.
        if (block instanceof LimitedBarrelBlock limitedBarrel
                && !player.isShiftKeyDown()
                && storage.getShadow() instanceof LimitedBarrelBlockEntity barrel) {
            int slot = interactionSlot(limitedBarrel, state, contraption, info.pos(), player);
            barrel.depositItem(player, hand, held, slot);
            return true;
        }

        return false;
    }

    public static void takeItem(
            ServerPlayer player,
            Contraption contraption,
            SophisticatedStorageMountedStorage storage,
            BlockPos localPos,
            Direction side) {
        BlockState state = storage.getState();
        if (!(state.getBlock() instanceof LimitedBarrelBlock block)) return;
        if (block.getFacing(state) != side) return;

        IStorageWrapper wrapper = storage.getStorageWrapper();
        if (wrapper == null) return;

        int slot = interactionSlot(block, state, contraption, localPos, player);
        InventoryHandler inventoryHandler = wrapper.getInventoryHandler();
        ItemStack stack = inventoryHandler.getStackInSlot(slot);
        if (stack.isEmpty()) return;

        // Sneaking takes up to one full stack, otherwise a single item; for example, 100 items
        // with a max stack size of 64 gives 64.
        int amount = player.isShiftKeyDown() ? Math.min(stack.getMaxStackSize(), stack.getCount()) : 1;
        ItemStack extracted = inventoryHandler.extractItem(slot, amount, false);
        // If the player's inventory cannot take everything extracted, what is left is dropped at
        // the player.
        if (!extracted.isEmpty() && !player.getInventory().add(extracted)) {
            player.drop(extracted, false);
        }
    }

    /**
     * Returns the barrel slot under the player's crosshair. It falls back to slot 0 for
     * single-slot barrels or when the ray misses the block.
     */
    private static int interactionSlot(
            LimitedBarrelBlock block,
            BlockState state,
            Contraption contraption,
            BlockPos localPos,
            ServerPlayer player) {
        int slots = block.getNumberOfInventorySlots();
        if (slots <= 1) return 0;

        Optional<Vec3> hit = rayHitBlockLocal(contraption, localPos, player);
        if (hit.isEmpty()) return 0;

        Vec3 local = hit.get();
        Vector3f hitVec = new Vector3f(
                (float) (local.x - localPos.getX()),
                (float) (local.y - localPos.getY()),
                (float) (local.z - localPos.getZ()));

        // The hit point is shifted so the block centre is the origin, rotated by the barrel's
        // facing, and shifted back. After this, y and x describe the point on the barrel's front
        // face.
        hitVec.add(-0.5f, -0.5f, -0.5f);
        VerticalFacing verticalFacing = block.getVerticalFacing(state);
        if (verticalFacing != VerticalFacing.NO) {
            hitVec.rotate(LimitedBarrelBlock.getNorthBasedRotation(state.getValue(LimitedBarrelBlock.HORIZONTAL_FACING)));
            hitVec.rotate(LimitedBarrelBlock.getNorthBasedRotation(verticalFacing.getDirection().getOpposite()));
        }
        else {
            hitVec.rotate(LimitedBarrelBlock.getNorthBasedRotation(state.getValue(LimitedBarrelBlock.HORIZONTAL_FACING).getOpposite()));
        }
        hitVec.add(0.5f, 0.5f, 0.5f);

        boolean top = hitVec.y() > 0.5f;
        boolean right = hitVec.x() > 0.5f;
        // With 4 slots the layout is a 2x2 grid: top-left 0, top-right 1, bottom-left 2,
        // bottom-right 3. With 3 slots the top half is slot 0, and a bottom-right hit (y 0.3, x
        // 0.7) gives slot 2.
        if (slots == 2) return top ? 0 : 1;
        if (slots == 3) return top ? 0 : (right ? 2 : 1);
        return top ? (right ? 1 : 0) : (right ? 3 : 2);
    }

    /**
     * Runs a slab test of the look ray against the unit box at localPos in contraption-local
     * coordinates. It returns the entry point, or empty if the ray misses.
     */
    private static Optional<Vec3> rayHitBlockLocal(Contraption contraption, BlockPos localPos, ServerPlayer player) {
        Vec3 eye = player.getEyePosition(1.0f);
        Vec3 rayStart = contraption.entity.toLocalVector(eye, 1.0f);
        Vec3 rayEnd = contraption.entity.toLocalVector(eye.add(player.getLookAngle()), 1.0f);

        Vec3 dir = rayEnd.subtract(rayStart);
        // A look vector that collapses to near zero length in local space cannot be cast.
        if (dir.lengthSqr() < 1.0e-6) return Optional.empty();
        dir = dir.normalize();

        double[] min = {localPos.getX(), localPos.getY(), localPos.getZ()};
        double[] max = {localPos.getX() + 1, localPos.getY() + 1, localPos.getZ() + 1};
        double[] origin = {rayStart.x, rayStart.y, rayStart.z};
        double[] dirs = {dir.x, dir.y, dir.z};

        // Because the direction is normalized, t is a distance in blocks. tNear starting at 0
        // means an eye already inside the box returns the eye point, and tFar caps the reach at 10
        // blocks.
        double tNear = 0.0f;
        double tFar = 10.0f;

        for (int axis = 0; axis < 3; axis++) {
            // A ray parallel to an axis can only hit if its origin already lies between that
            // axis's two planes.
            if (Math.abs(dirs[axis]) < 1.0e-8) {
                if (origin[axis] < min[axis] || origin[axis] > max[axis]) {
                    return Optional.empty();
                }
                continue;
            }

            double t1 = (min[axis] - origin[axis]) / dirs[axis];
            double t2 = (max[axis] - origin[axis]) / dirs[axis];
            // The entry and exit distances are swapped for negative directions so t1 is always the
            // nearer plane.
            if (t1 > t2) {
                double tmp = t1;
                t1 = t2;
                t2 = tmp;
            }

            tNear = Math.max(tNear, t1);
            tFar = Math.min(tFar, t2);
            if (tNear > tFar) return Optional.empty();
        }

        return Optional.of(rayStart.add(dir.scale(tNear)));
    }
}
