/*
 * Stops TravelOptics summons from targeting or hurting their summoner and anything allied to it,
 * and discards such summons that join a server level with no way to find an owner. A summon is any
 * IMagicSummon whose class name starts with the TravelOptics package prefix; the answer is cached
 * per class. resolveOwner tries several owner sources in turn: pet summoner, IMagicSummon
 * summoner, OwnableEntity owner, a weak map filled from Iron's Spellbooks summon events, then a
 * saved "Summoner" UUID looked up in the server level. The target-change and incoming-damage
 * handlers use that owner to clear the new target or cancel the damage. applyIntendedStats is
 * separate and strips Cataclysm attribute modifiers.
 */
package net.briroza.skina.goldentweaks.compat.traveloptics;

import io.redspace.ironsspellbooks.api.events.SpellSummonEvent;
import io.redspace.ironsspellbooks.entity.mobs.IMagicSummon;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import net.alshanex.familiarslib.entity.AbstractSpellCastingPet;
import net.briroza.skina.goldentweaks.GoldenTweaks;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.projectile.Projectile;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.living.LivingChangeTargetEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

import org.jetbrains.annotations.Nullable;

/**
 * Keeps TravelOptics summons from targeting or damaging their summoner and anything allied
 * to the summoner, and discards summons that join the level without any owner reference.
 */
public final class TravelOpticsSummonProtection {
    /**
     * Matched with startsWith, so classes in subpackages of this package count as well.
     */
    private static final String SUMMON_PACKAGE = "com.gametechbc.traveloptics";

    private TravelOpticsSummonProtection() {
    }

    /**
     * Records the creature-to-caster link from Iron's Spellbooks summon events.
     */
    @SubscribeEvent
    public static void onSpellSummon(SpellSummonEvent<?> event) {
        Entity creature = event.getCreature();
        Entity caster = event.getCaster();
        // Client-side summons are skipped, so the owner map only holds server-side entities.
        if (creature == null || caster == null || creature.level().isClientSide) {
            return;
        }
        captureOwner(creature, caster);
    }

    /**
     * Records an owner link for a summoned creature.
     */
    public static void captureOwner(Entity creature, Entity owner) {
        if (creature == null || owner == null) {
            return;
        }
        // A later capture for the same creature replaces the earlier owner.
        SUMMON_OWNERS.put(creature, owner);
    }

    /**
     * Removes Cataclysm's attribute modifiers from the entity's max health and attack damage.
     */
    public static void applyIntendedStats(LivingEntity entity) {
        stripCataclysmModifiers(entity.getAttribute(Attributes.MAX_HEALTH));
        stripCataclysmModifiers(entity.getAttribute(Attributes.ATTACK_DAMAGE));
    }

    private static void stripCataclysmModifiers(@Nullable AttributeInstance instance) {
        if (instance == null) {
            return;
        }
        // Iterates a copy because removeModifier changes the live modifier collection while the
        // loop runs.
        for (AttributeModifier modifier : Set.copyOf(instance.getModifiers())) {
            // Only the namespace is compared, so an id such as cataclysm:anything is removed
            // whatever its path.
            if ("cataclysm".equals(modifier.id().getNamespace())) {
                instance.removeModifier(modifier.id());
            }
        }
    }

    @SubscribeEvent
    public static void onJoinLevel(EntityJoinLevelEvent event) {
        if (event.getLevel().isClientSide()) {
            return;
        }
        Entity entity = event.getEntity();
        // Non-summons are left alone, and so is any summon with at least one owner source. A
        // captured owner counts only while it is alive.
        if (!isTravelOpticsSummon(entity) || hasOwnerReference(entity)) {
            return;
        }
        // No summoner link could be found for this summon, so drop it.
        entity.discard();
    }

    @SubscribeEvent
    public static void onChangeTarget(LivingChangeTargetEvent event) {
        LivingEntity mob = event.getEntity();
        // Debug output is written only for TravelOptics summons; the protection logic below does
        // not depend on it.
        if (isTravelOpticsSummon(mob)) {
            gtDebug("changeTarget mob=" + mob.getClass().getSimpleName()
                    + " summoner=" + describeOwner(mob)
                    + " newTarget=" + (event.getNewAboutToBeSetTarget() == null ? "null"
                            : event.getNewAboutToBeSetTarget().getClass().getSimpleName()));
        }
        LivingEntity summoner = getSummonerIfTravelOpticsSummon(mob);
        if (summoner == null) {
            return;
        }
        if (isProtected(summoner, event.getNewAboutToBeSetTarget())) {
            // The mob keeps going but gets no target, instead of switching to the protected
            // entity.
            event.setNewAboutToBeSetTarget(null);
        }
    }

    @SubscribeEvent
    public static void onIncomingDamage(LivingIncomingDamageEvent event) {
        DamageSource source = event.getSource();
        Entity attacker = source.getEntity();
        // The source entity is tried first. If it is not a summon, the projectile's owner is used,
        // or else the direct entity. Example: if a projectile's owner is a summon but the source
        // entity is some other entity, the summon becomes the attacker.
        if (!isTravelOpticsSummon(attacker)) {
            // Fall back to the direct entity, or the owner of a projectile.
            Entity direct = source.getDirectEntity();
            if (direct instanceof Projectile projectile) {
                attacker = projectile.getOwner();
            } else {
                attacker = direct;
            }
        }
        if (isTravelOpticsSummon(attacker)) {
            gtDebug("incoming victim=" + event.getEntity().getClass().getSimpleName()
                    + " src=" + (source.getEntity() == null ? "null" : source.getEntity().getClass().getSimpleName())
                    + " direct=" + (source.getDirectEntity() == null ? "null"
                            : source.getDirectEntity().getClass().getSimpleName()));
        }
        LivingEntity summoner = getSummonerIfTravelOpticsSummon(attacker);
        if (summoner == null) {
            return;
        }
        if (isProtected(summoner, event.getEntity())) {
            // Canceling drops the whole hit, so the protected victim takes no damage from it.
            event.setCanceled(true);
        }
    }

    @Nullable
    private static LivingEntity getSummonerIfTravelOpticsSummon(@Nullable Entity attacker) {
        if (!isTravelOpticsSummon(attacker)) {
            return null;
        }
        return resolveOwner(attacker);
    }

    private static boolean isTravelOpticsSummon(@Nullable Entity entity) {
        // ClassValue computes the flag once per class and reuses it for every later entity of that
        // class.
        return entity != null && IS_TRAVELOPTICS_SUMMON.get(entity.getClass());
    }

    private static boolean isProtected(LivingEntity summoner, @Nullable Entity target) {
        if (target == null) {
            return false;
        }
        // The summoner itself is always protected.
        if (target == summoner) {
            return true;
        }
        // Owned targets are protected when their owner is the summoner or allied with it;
        // otherwise the target's own alliance with the summoner decides.
        LivingEntity targetOwner = resolveOwner(target);
        if (targetOwner != null) {
            // Alliance is checked both ways, so the target is protected if either side's
            // isAlliedTo returns true.
            return targetOwner == summoner
                    || targetOwner.isAlliedTo(summoner)
                    || summoner.isAlliedTo(targetOwner);
        }
        return target.isAlliedTo(summoner) || summoner.isAlliedTo(target);
    }

    @Nullable
    private static LivingEntity resolveOwner(@Nullable Entity entity) {
        // The first source that yields a non-null owner wins. A matching branch with a null owner
        // falls through to the captured map and then the UUID lookup.
        if (entity instanceof AbstractSpellCastingPet pet) {
            LivingEntity summoner = pet.getSummoner();
            if (summoner != null) {
                return summoner;
            }
        } else if (entity instanceof IMagicSummon summon) {
            Entity owner = summon.getSummoner();
            if (owner instanceof LivingEntity living) {
                return living;
            }
        } else if (entity instanceof OwnableEntity ownable) {
            LivingEntity owner = ownable.getOwner();
            if (owner != null) {
                return owner;
            }
        }
        // The captured link is used only while the owner is a living entity that is still alive.
        LivingEntity captured = capturedOwner(entity);
        if (captured != null) {
            return captured;
        }
        // Last resort: read the saved "Summoner" UUID and look it up in the server level.
        UUID uuid = recordedSummonerUuid(entity);
        // A UUID that is not loaded in this server level, or that belongs to a non-living entity,
        // resolves to null.
        return uuid == null ? null : resolveByUuid(entity, uuid);
    }

    private static boolean hasOwnerReference(Entity entity) {
        // Only the presence of an owner is checked here. An IMagicSummon whose summoner is not a
        // LivingEntity still counts, although resolveOwner would skip it.
        if (capturedOwner(entity) != null) return true;
        if (entity instanceof IMagicSummon summon && summon.getSummoner() != null) return true;
        if (entity instanceof AbstractSpellCastingPet pet && pet.getSummoner() != null) return true;
        if (entity instanceof OwnableEntity ownable && ownable.getOwner() != null) return true;
        return recordedSummonerUuid(entity) != null;
    }

    @Nullable
    private static LivingEntity capturedOwner(@Nullable Entity entity) {
        Entity owner = SUMMON_OWNERS.get(entity);
        return owner instanceof LivingEntity living && living.isAlive() ? living : null;
    }

    @Nullable
    private static UUID recordedSummonerUuid(Entity entity) {
        try {
            // Serializes the whole entity to NBT on each call; this runs whenever earlier owner
            // sources fail.
            CompoundTag tag = entity.saveWithoutId(new CompoundTag());
            return tag.hasUUID("Summoner") ? tag.getUUID("Summoner") : null;
        } catch (Throwable ignored) {
            return null;
        }
    }

    @Nullable
    private static LivingEntity resolveByUuid(Entity entity, UUID uuid) {
        // On a client level no lookup is done and null is returned.
        if (entity.level() instanceof ServerLevel serverLevel) {
            Entity owner = serverLevel.getEntity(uuid);
            if (owner instanceof LivingEntity living) {
                return living;
            }
        }
        return null;
    }

    private static String describeOwner(@Nullable Entity attacker) {
        // Only IMagicSummon entities get an owner name; everything else logs "-".
        if (attacker instanceof IMagicSummon) {
            LivingEntity owner = resolveOwner(attacker);
            return owner == null ? "null" : owner.getClass().getSimpleName();
        }
        return "-";
    }

    private static final Set<String> DEBUG_SEEN =
            ConcurrentHashMap.newKeySet();

    private static void gtDebug(String line) {
        // Dedupe + cap so the log stays bounded no matter how many damage/target events fire.
        if (DEBUG_SEEN.size() < 400 && DEBUG_SEEN.add(line)) {
            GoldenTweaks.LOGGER.info("[GT-DBG] {}", line);
        }
    }

    /**
     * Weak keys let an entry go once its creature is no longer otherwise reachable; the owner is
     * held as long as that entry exists.
     */
    private static final Map<Entity, Entity> SUMMON_OWNERS =
            Collections.synchronizedMap(new WeakHashMap<>());

    private static final ClassValue<Boolean> IS_TRAVELOPTICS_SUMMON = new ClassValue<>() {
        @Override
        protected Boolean computeValue(Class<?> type) {
            // Both conditions must hold: the class must implement IMagicSummon and be in the
            // TravelOptics package.
            return IMagicSummon.class.isAssignableFrom(type)
                    && type.getName().startsWith(SUMMON_PACKAGE);
        }
    };
}
