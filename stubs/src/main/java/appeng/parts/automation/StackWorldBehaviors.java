// Stand-in for Applied Energistics 2 (appeng), written from the mod's callers.
package appeng.parts.automation;

import java.util.function.Predicate;

import appeng.api.behaviors.StackImportStrategy;
import appeng.api.config.Actionable;
import appeng.api.stacks.AEItemKey;
import appeng.api.stacks.AEKeyType;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;

import org.jetbrains.annotations.Nullable;

public final class StackWorldBehaviors {
    private StackWorldBehaviors() {
    }

    /** Imports the items of the container block at pos through the given face, or null when nothing there holds items. */
    @Nullable
    public static StackImportStrategy createImportFacade(ServerLevel level, BlockPos pos, Direction side, Predicate<AEKeyType> typeFilter) {
        if (!(level.getBlockEntity(pos) instanceof Container container) || !typeFilter.test(AEKeyType.items())) {
            return null;
        }
        // Ignores the face and moves whole stacks each call in this stub; AE2's import strategy
        // limits transfers by the context's remaining operations.
        return context -> {
            boolean moved = false;
            for (int slot = 0; slot < container.getContainerSize(); slot++) {
                var stack = container.getItem(slot);
                if (stack.isEmpty()) {
                    continue;
                }
                long inserted = context.getInternalStorage().insert(AEItemKey.of(stack.getItem()), stack.getCount(),
                        Actionable.MODULATE, context.getActionSource());
                if (inserted > 0) {
                    container.removeItem(slot, (int) inserted);
                    moved = true;
                }
            }
            return moved;
        };
    }
}
