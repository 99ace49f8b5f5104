// Stand-in for Apotheosis (dev.shadowsoffire.apotheosis), written from the mod's callers.
package dev.shadowsoffire.apotheosis.affix.effect;

import java.util.Collection;

import dev.shadowsoffire.apotheosis.affix.Affix;
import dev.shadowsoffire.apotheosis.affix.AffixHelper;
import dev.shadowsoffire.apotheosis.affix.AffixInstance;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;
import net.neoforged.neoforge.event.level.BlockDropsEvent;

/** Telepathic: the drops of what its wielder kills or mines are moved to the wielder. */
public class TelepathicAffix extends Affix {
    @Override
    public boolean enablesTelepathy() {
        return true;
    }

    /**
     * Unlike Apotheosis, which also checks the affixes an arrow copied from its bow and moves
     * drops to the arrow's owner, this stub checks only the killer's main-hand item.
     */
    public static void drops(LivingDropsEvent event) {
        if (event.getSource().getEntity() instanceof Player player && telepathic(player)) {
            teleport(event.getDrops(), player);
        }
    }

    public static void drops(BlockDropsEvent event) {
        if (event.getBreaker() instanceof Player player && telepathic(player)) {
            teleport(event.getDrops(), player);
        }
    }

    private static boolean telepathic(Player player) {
        return AffixHelper.streamAffixes(player.getMainHandItem()).anyMatch(AffixInstance::enablesTelepathy);
    }

    private static void teleport(Collection<ItemEntity> drops, Entity player) {
        drops.forEach(item -> item.setPos(player.getX(), player.getY(), player.getZ()));
    }
}
