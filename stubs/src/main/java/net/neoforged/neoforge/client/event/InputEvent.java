// Stand-in for NeoForge, written from the mod's callers.
package net.neoforged.neoforge.client.event;

import net.minecraft.world.InteractionHand;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class InputEvent extends Event {
    public static class Key extends InputEvent {
        private final int key;

        public Key(int key) {
            this.key = key;
        }

        public int getKey() {
            return key;
        }
    }

    /** Fired when the attack, use or pick key is pressed; cancelling stops the game's own action. */
    public static class InteractionKeyMappingTriggered extends InputEvent implements ICancellableEvent {
        private final boolean attack;
        private final InteractionHand hand;
        private boolean swingHand = true;

        public InteractionKeyMappingTriggered(boolean attack, InteractionHand hand) {
            this.attack = attack;
            this.hand = hand;
        }

        public boolean isAttack() {
            return attack;
        }

        /** The use key, the one that is not the attack key here. */
        public boolean isUseItem() {
            return !attack;
        }

        public InteractionHand getHand() {
            return hand;
        }

        public void setSwingHand(boolean swingHand) {
            this.swingHand = swingHand;
        }

        public boolean shouldSwingHand() {
            return swingHand;
        }
    }
}
