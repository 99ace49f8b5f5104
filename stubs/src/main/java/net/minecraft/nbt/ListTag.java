// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ListTag implements Tag, Iterable<Tag> {
    private final List<Tag> tags = new ArrayList<>();

    public boolean add(Tag tag) {
        return tags.add(tag);
    }

    public int size() {
        return tags.size();
    }

    public CompoundTag getCompound(int index) {
        return index < tags.size() && tags.get(index) instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    public Tag get(int index) {
        return tags.get(index);
    }

    public boolean isEmpty() {
        return tags.isEmpty();
    }

    @Override
    public Iterator<Tag> iterator() {
        return tags.iterator();
    }

    @Override
    public ListTag copy() {
        ListTag copy = new ListTag();
        tags.forEach(tag -> copy.add(tag.copy()));
        return copy;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ListTag list && tags.equals(list.tags);
    }

    @Override
    public int hashCode() {
        return tags.hashCode();
    }
}
