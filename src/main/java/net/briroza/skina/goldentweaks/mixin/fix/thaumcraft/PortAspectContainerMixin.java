/*
 * Lets Thaumcraft code use the port block entity as an essentia container by implementing
 * IAspectContainer on it. Each interface method looks up its delegate again through
 * gt$aspectContainer, so no delegate is cached and a change of port kind or storage applies on the
 * next call. Without a delegate, reads return an empty list or zero, accept, take and contain
 * checks return false, and setAspects does nothing.
 */
package net.briroza.skina.goldentweaks.mixin.fix.thaumcraft;

import net.briroza.skina.goldentweaks.content.multiblock.port.GTPortBlockEntity;
import net.briroza.skina.goldentweaks.content.multiblock.port.GTPortKind;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

import thaumcraft.api.aspects.Aspect;
import thaumcraft.api.aspects.AspectList;
import thaumcraft.api.aspects.IAspectContainer;

/**
 * Makes {@link GTPortBlockEntity} an {@link IAspectContainer}. Essentia ports delegate to their
 * essentia storage; other ports, or ports whose storage is not an aspect container, behave as an
 * empty container that accepts nothing.
 */
@Mixin(value = GTPortBlockEntity.class, remap = false)
public abstract class PortAspectContainerMixin implements IAspectContainer {

    /**
     * Returns null unless the port kind is ESSENTIA and its storage implements IAspectContainer,
     * so every caller must null-check the result.
     */
    @Unique
    @Nullable
    private IAspectContainer gt$aspectContainer() {
        GTPortBlockEntity port = (GTPortBlockEntity) (Object) this;
        if (port.kind() != GTPortKind.ESSENTIA) {
            return null;
        }

        Object storage = port.essentiaStorage();
        // A null storage also yields null, since instanceof is false for null.
        return storage instanceof IAspectContainer container ? container : null;
    }

    @Override
    public AspectList getAspects() {
        IAspectContainer container = gt$aspectContainer();
        // A new AspectList is built on every call, so a caller that changes the result alters
        // nothing shared.
        return container == null ? new AspectList() : container.getAspects();
    }

    @Override
    public void setAspects(AspectList aspects) {
        IAspectContainer container = gt$aspectContainer();
        if (container != null) {
            container.setAspects(aspects);
        }
    }

    @Override
    public boolean doesContainerAccept(Aspect aspect) {
        IAspectContainer container = gt$aspectContainer();
        return container != null && container.doesContainerAccept(aspect);
    }

    @Override
    public int addToContainer(Aspect aspect, int amount) {
        IAspectContainer container = gt$aspectContainer();
        // The amount is returned unchanged: adding 10 to a port without a delegate gives back 10,
        // so a caller reading the result as leftover sees nothing stored.
        return container == null ? amount : container.addToContainer(aspect, amount);
    }

    @Override
    public boolean takeFromContainer(Aspect aspect, int amount) {
        IAspectContainer container = gt$aspectContainer();
        return container != null && container.takeFromContainer(aspect, amount);
    }

    @Override
    public boolean takeFromContainer(AspectList aspects) {
        IAspectContainer container = gt$aspectContainer();
        return container != null && container.takeFromContainer(aspects);
    }

    @Override
    public boolean doesContainerContainAmount(Aspect aspect, int amount) {
        IAspectContainer container = gt$aspectContainer();
        return container != null && container.doesContainerContainAmount(aspect, amount);
    }

    @Override
    public boolean doesContainerContain(AspectList aspects) {
        IAspectContainer container = gt$aspectContainer();
        return container != null && container.doesContainerContain(aspects);
    }

    @Override
    public int containerContains(Aspect aspect) {
        IAspectContainer container = gt$aspectContainer();
        // Any aspect counts as zero when there is no delegate, which matches the empty list from
        // getAspects.
        return container == null ? 0 : container.containerContains(aspect);
    }
}
