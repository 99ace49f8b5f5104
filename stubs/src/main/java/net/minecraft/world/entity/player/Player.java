// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final Abilities abilities = new Abilities();
    private final Inventory inventory = new Inventory(this);

    /** Every system message sent to this player, oldest first. */
    public final List<Component> receivedMessages = new ArrayList<>();

    public Player(Level level) {
        super(level);
    }

    public Abilities getAbilities() {
        return abilities;
    }

    public void sendSystemMessage(Component message) {
        receivedMessages.add(message);
    }

    /** The menu the player has open. */
    public net.minecraft.world.inventory.AbstractContainerMenu containerMenu;
    /** Every action-bar (overlay) message shown to this player, oldest first. */
    public final List<Component> overlayMessages = new ArrayList<>();

    public Inventory getInventory() {
        return inventory;
    }

    /** A chat line, or the action bar when overlay is true; both land in receivedMessages, the action bar also in overlayMessages. */
    public void displayClientMessage(Component message, boolean overlay) {
        receivedMessages.add(message);
        if (overlay) {
            overlayMessages.add(message);
        }
    }

    public boolean isCreative() {
        return abilities.instabuild;
    }

    private net.minecraft.core.Direction direction = net.minecraft.core.Direction.NORTH;

    /** The horizontal direction the player faces (on Entity in the game; a stand-in entity of another mod names its own getDirection). */
    public net.minecraft.core.Direction getDirection() {
        return direction;
    }

    public void setDirection(net.minecraft.core.Direction direction) {
        this.direction = direction;
    }

    /** The main hand is the selected hotbar slot. */
    @Override
    public void setItemInHand(net.minecraft.world.InteractionHand hand, ItemStack stack) {
        if (hand == net.minecraft.world.InteractionHand.MAIN_HAND) {
            inventory.setItem(inventory.selected, stack);
        } else {
            super.setItemInHand(hand, stack);
        }
    }

    @Override
    public ItemStack getMainHandItem() {
        return inventory.getSelected();
    }

    /** A player wears its armour in its inventory's armour slots, feet first. */
    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return inventory.armor.get(slot.ordinal());
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        inventory.armor.set(slot.ordinal(), stack);
    }
}
