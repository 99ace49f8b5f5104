// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.inventory.AbstractContainerMenu;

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

    public Inventory getInventory() {
        return inventory;
    }

    /** A chat line, or the action bar when overlay is true; both land in receivedMessages. */
    public void displayClientMessage(Component message, boolean overlay) {
        receivedMessages.add(message);
    }

    /** The menu the player has open. */
    public AbstractContainerMenu containerMenu;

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
