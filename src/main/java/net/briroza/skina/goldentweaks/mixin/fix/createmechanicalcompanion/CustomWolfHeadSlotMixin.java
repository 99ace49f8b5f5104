/*
 * Swaps the one-slot curio lookup in CustomWolf.checkForDuplicate for a scan of every slot that
 * shares the identifier. The redirect receives the original receiver and arguments. It hands back
 * the same Optional<SlotResult> type, so the rest of checkForDuplicate runs unchanged.
 */
package net.briroza.skina.goldentweaks.mixin.fix.createmechanicalcompanion;

import java.util.Optional;

import net.myr.createmechanicalcompanion.entity.CustomWolf;
import net.myr.createmechanicalcompanion.item.MechanicalWolfLink;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

import top.theillusivec4.curios.api.SlotResult;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;

/**
 * Makes {@code CustomWolf.checkForDuplicate} find a worn link in any slot of the
 * curio type.
 *
 * <p>The {@code findCurio(identifier, index)} call, which only inspects a single
 * slot index, is redirected to scan every slot of that type via
 * {@code findCurios} and return the first {@code MechanicalWolfLink} stack.</p>
 */
@Mixin(value = CustomWolf.class, remap = false)
public class CustomWolfHeadSlotMixin {

    @Redirect(
            method = "checkForDuplicate",
            at = @At(
                    value = "INVOKE",
                    target = "Ltop/theillusivec4/curios/api/type/capability/ICuriosItemHandler;findCurio(Ljava/lang/String;I)Ljava/util/Optional;"))
    private Optional<SlotResult> gt$findLinkInAnyHeadSlot(ICuriosItemHandler curios, String identifier, int index) {
        // The index argument is ignored. findCurios yields every slot for the identifier, and the
        // first link found in that order is the one returned.
        for (SlotResult result : curios.findCurios(identifier)) {
            // Stacks of other items in these slots are skipped rather than returned, so a non-link
            // item in one slot does not hide a link in another.
            if (result.stack().getItem() instanceof MechanicalWolfLink) {
                return Optional.of(result);
            }
        }
        // The result is empty when no slot of the type holds a link, including when the identifier
        // has no slots at all.
        return Optional.empty();
    }
}
