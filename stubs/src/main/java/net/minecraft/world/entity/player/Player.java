// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import java.util.EnumMap;
import java.util.Map;
import java.util.OptionalInt;
import java.util.function.Consumer;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;

public class Player extends Entity {
    private final Abilities abilities = new Abilities();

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

    public AbstractContainerMenu containerMenu;
    private final Inventory inventory = new Inventory(this);
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private final Map<InteractionHand, ItemStack> hands = new EnumMap<>(InteractionHand.class);

    public Inventory getInventory() {
        return inventory;
    }

    public ItemCooldowns getCooldowns() {
        return cooldowns;
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return hands.getOrDefault(hand, ItemStack.EMPTY);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        hands.put(hand, stack);
    }

    /** Shown in chat, or above the hotbar when overlay is set; both are kept with the system messages. */
    public void displayClientMessage(Component message, boolean overlay) {
        receivedMessages.add(message);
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
