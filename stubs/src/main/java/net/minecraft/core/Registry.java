// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.core;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

/** A registry of named entries, filled while the loader fires the register events. */
public class Registry<T> implements Iterable<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, T> byName = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> byValue = new LinkedHashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    public ResourceKey<? extends Registry<T>> key() {
        return key;
    }

    /**
     * Only a repeated name throws. The same value under a second name is accepted, and getKey then
     * gives the newer name, whereas Minecraft's registry also rejects a repeated value.
     */
    public <V extends T> V register(ResourceLocation name, V value) {
        if (byName.containsKey(name)) {
            throw new IllegalStateException("Duplicate registration " + name + " in " + key.location());
        }
        byName.put(name, value);
        byValue.put(value, name);
        return value;
    }

    public T get(ResourceLocation name) {
        return byName.get(name);
    }

    public Optional<T> getOptional(ResourceLocation name) {
        return Optional.ofNullable(byName.get(name));
    }

    public ResourceLocation getKey(T value) {
        return byValue.get(value);
    }

    public boolean containsKey(ResourceLocation name) {
        return byName.containsKey(name);
    }

    public Set<ResourceLocation> keySet() {
        return byName.keySet();
    }

    @Override
    public Iterator<T> iterator() {
        return byName.values().iterator();
    }

    /** The one holder of a registered entry. */
    public Optional<Holder.Reference<T>> getHolder(ResourceLocation name) {
        return getOptional(name).map(value -> holders.computeIfAbsent(value, v -> new Holder.Reference<>(ResourceKey.create(key, name), v)));
    }

    private final Map<T, Holder.Reference<T>> holders = new LinkedHashMap<>();

    private final Map<TagKey<T>, Set<T>> tags = new HashMap<>();

    /** Sets which entries the tag holds, as the data's tag files would. */
    public void bindTag(TagKey<T> tag, Collection<? extends T> values) {
        tags.put(tag, new HashSet<>(values));
    }

    public boolean isInTag(TagKey<T> tag, T value) {
        return getTagOrEmpty(tag).contains(value);
    }

    public Set<T> getTagOrEmpty(TagKey<T> tag) {
        return tags.getOrDefault(tag, Set.of());
    }

    /** The entries of a tag, once the tag is bound. */
    public Optional<HolderSet.Named<T>> getTag(TagKey<T> tag) {
        Collection<T> values = tags.get(tag);
        // Entries come in hash-set order, not the order they were bound; Minecraft keeps a tag's
        // entries in the order its tag files list them.
        return values == null ? Optional.empty()
                : Optional.of(new HolderSet.Named<>(tag, values.stream().map(value -> (Holder<T>) getHolder(byValue.get(value)).orElseThrow()).toList()));
    }

    /** The tags bound in this registry. */
    public java.util.stream.Stream<TagKey<T>> getTagNames() {
        return tags.keySet().stream();
    }
}
