// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.level.ItemLike;

public class CreativeModeTab {
    private final Component displayName;
    private Supplier<ItemStack> iconGenerator = () -> ItemStack.EMPTY;
    private DisplayItemsGenerator displayItemsGenerator = (parameters, output) -> {
    };
    private final List<ItemStack> displayItems = new ArrayList<>();

    public CreativeModeTab(Component displayName) {
        this.displayName = displayName;
    }

    public Component getDisplayName() {
        return displayName;
    }

    public static Builder builder() {
        return new Builder();
    }

    public ItemStack getIconItem() {
        return iconGenerator.get();
    }

    /** Asks the tab's generator for its items, as the game does when the creative screen needs them. */
    public void buildContents(ItemDisplayParameters parameters) {
        displayItems.clear();
        // This stub adds every stack it is given. Minecraft rejects a stack whose count is not
        // one, throws on the same stack added twice, and skips items the enabled features leave
        // out.
        displayItemsGenerator.accept(parameters, displayItems::add);
    }

    public List<ItemStack> getDisplayItems() {
        return displayItems;
    }

    public record ItemDisplayParameters(FeatureFlagSet enabledFeatures, boolean hasPermissions, HolderLookup.Provider holders) {
        /** Parameters without registries to look up. */
        public ItemDisplayParameters(FeatureFlagSet enabledFeatures, boolean hasPermissions) {
            this(enabledFeatures, hasPermissions, RegistryAccess.EMPTY);
        }
    }

    @FunctionalInterface
    public interface Output {
        void accept(ItemStack stack);

        default void accept(ItemLike item) {
            accept(new ItemStack(item));
        }
    }

    @FunctionalInterface
    public interface DisplayItemsGenerator {
        void accept(ItemDisplayParameters parameters, Output output);
    }

    public static class Builder {
        private Component title = Component.literal("");
        private Supplier<ItemStack> icon = () -> ItemStack.EMPTY;
        private DisplayItemsGenerator displayItems = (parameters, output) -> {
        };

        public Builder title(Component title) {
            this.title = title;
            return this;
        }

        public Builder icon(Supplier<ItemStack> icon) {
            this.icon = icon;
            return this;
        }

        public Builder displayItems(DisplayItemsGenerator displayItems) {
            this.displayItems = displayItems;
            return this;
        }

        public CreativeModeTab build() {
            CreativeModeTab tab = new CreativeModeTab(title);
            tab.iconGenerator = icon;
            tab.displayItemsGenerator = displayItems;
            return tab;
        }
    }

    /** What the search tab lists of this tab: its display items. */
    public java.util.Collection<ItemStack> getSearchTabDisplayItems() {
        // Here this is the same list as getDisplayItems, whereas Minecraft keeps a separate
        // search-tab set that the generator also fills.
        return displayItems;
    }
}
