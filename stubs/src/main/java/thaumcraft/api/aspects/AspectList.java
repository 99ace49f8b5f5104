// Stand-in for Thaumcraft (thaumcraft), written from the mod's callers.
package thaumcraft.api.aspects;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Amounts of aspects, in the order they were first added. */
public class AspectList {
    private final Map<Aspect, Integer> amounts = new LinkedHashMap<>();

    public AspectList add(Aspect aspect, int amount) {
        amounts.merge(aspect, amount, Integer::sum);
        return this;
    }

    public Aspect[] getAspects() {
        return amounts.keySet().toArray(new Aspect[0]);
    }

    public int getAmount(Aspect aspect) {
        return amounts.getOrDefault(aspect, 0);
    }

    public int amount(Aspect aspect) {
        return getAmount(aspect);
    }

    public int size() {
        return amounts.size();
    }

    public boolean isEmpty() {
        return amounts.isEmpty();
    }

    public AspectList copy() {
        AspectList copy = new AspectList();
        copy.amounts.putAll(amounts);
        return copy;
    }

    public List<Aspect> sortedByAmountDescending() {
        List<Aspect> sorted = new ArrayList<>(amounts.keySet());
        sorted.sort(Comparator.comparingInt(this::getAmount).reversed().thenComparing(Aspect::getTag));
        return sorted;
    }

    public List<Aspect> sortedByTag() {
        List<Aspect> sorted = new ArrayList<>(amounts.keySet());
        sorted.sort(Comparator.comparing(Aspect::getTag));
        return sorted;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof AspectList list && amounts.equals(list.amounts);
    }

    @Override
    public int hashCode() {
        return amounts.hashCode();
    }

    @Override
    public String toString() {
        return amounts.toString();
    }
}
