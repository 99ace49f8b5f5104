// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;
import java.util.function.Consumer;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemCooldowns;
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

    /** The experience points the player has gathered. */
    public int totalExperience;

    public void giveExperiencePoints(int points) {
        totalExperience += points;
    }

    public Abilities getAbilities() {
        return abilities;
    }

    public void sendSystemMessage(Component message) {
        receivedMessages.add(message);
    }

    /** Every action-bar (overlay) message shown to this player, oldest first. */
    public final List<Component> overlayMessages = new ArrayList<>();
    /** The menu the player has open. */
    public AbstractContainerMenu containerMenu;
    private final ItemCooldowns cooldowns = new ItemCooldowns();

    public Inventory getInventory() {
        return inventory;
    }

    public ItemCooldowns getCooldowns() {
        return cooldowns;
    }

    /** The main hand holds the selected hotbar slot, the off hand the offhand slot. */
    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory.getSelected() : inventory.offhand.get(0);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) {
            inventory.items.set(inventory.selected, stack);
        } else {
            inventory.offhand.set(0, stack);
        }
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

    @Override
    public ItemStack getMainHandItem() {
        return getItemInHand(InteractionHand.MAIN_HAND);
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

    @Override
    public float getEyeHeight() {
        return 1.62F;
    }

    public boolean isSpectator() {
        return false;
    }

    /** Only a player on the server opens menus. */
    public OptionalInt openMenu(MenuProvider provider) {
        return OptionalInt.empty();
    }

    public OptionalInt openMenu(MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraData) {
        return OptionalInt.empty();
    }

    public ItemEntity drop(ItemStack stack, boolean includeThrowerName) {
        ItemEntity entity = new ItemEntity(level(), stack);
        entity.setPos(getX(), getEyePosition(1).y - 0.3, getZ());
        level().addFreshEntity(entity);
        return entity;
    }
}
