// Stand-in for Simulated (dev.simulated_team.simulated), written from the mod's callers.
package dev.simulated_team.simulated.network.packets.physics_staff;

import net.minecraft.core.Holder;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** A physics-staff action sent by a player; the server acts on it only for a player holding the staff. */
public class PhysicsStaffActionPacket {
    /** Simulated's own physics staff. */
    public static final Holder<Item> PHYSICS_STAFF = Holder.direct(new Item(new Item.Properties()));

    /** Whether the sender, holding these items in main and off hand, may use the staff. */
    public static boolean validateWorthyness(ItemStack mainHand, ItemStack offHand) {
        return mainHand.is(PHYSICS_STAFF) || offHand.is(PHYSICS_STAFF);
    }
}
