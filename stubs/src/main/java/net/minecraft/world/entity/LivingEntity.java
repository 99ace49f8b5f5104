// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float health = 20.0F;
    private LivingEntity lastHurtByMob;
    private final Map<Holder<Attribute>, AttributeInstance> attributes = new HashMap<>();
    /** Every effect added, oldest first. */
    public final List<MobEffectInstance> effects = new ArrayList<>();
    /** The hand of the last swing, or null before any. */
    public InteractionHand swingingArm;

    public LivingEntity(Level level) {
        super(level);
    }

    public LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.EMPTY);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    /** The worn armor, feet first. */
    public Iterable<ItemStack> getArmorSlots() {
        List<ItemStack> armor = new ArrayList<>();
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            armor.add(getItemBySlot(slot));
        }
        return armor;
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = health;
    }

    public boolean isDeadOrDying() {
        return health <= 0.0F;
    }

    @Override
    public boolean isAlive() {
        return !isRemoved() && health > 0;
    }

    public boolean hurt(DamageSource source, float amount) {
        if (!isAlive()) {
            return false;
        }
        health -= amount;
        return true;
    }

    public boolean addEffect(MobEffectInstance effect) {
        return effects.add(effect);
    }

    /** The entity's instance of the attribute, at the attribute's default until changed. */
    public AttributeInstance getAttribute(Holder<Attribute> attribute) {
        return attributes.computeIfAbsent(attribute, holder -> new AttributeInstance(holder.value().getDefaultValue()));
    }

    public void swing(InteractionHand hand) {
        swingingArm = hand;
    }

    public LivingEntity getLastHurtByMob() {
        return lastHurtByMob;
    }

    public void setLastHurtByMob(LivingEntity attacker) {
        this.lastHurtByMob = attacker;
    }

    /** Nothing in hand unless a subclass holds items. */
    public ItemStack getMainHandItem() {
        return ItemStack.EMPTY;
    }

    @Override
    public ItemStack getWeaponItem() {
        return getMainHandItem();
    }
}
