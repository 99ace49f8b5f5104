// Stand-in for Avaritia More Items (net.weibai.avaritia_more_items), written from the mod's callers.
package net.weibai.avaritia_more_items.common.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

public final class AMITags {
    private AMITags() {
    }

    public static final class Items {
        private Items() {
        }

        public static final class Tools {
            public static final TagKey<Item> wrench = TagKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("c", "tools/wrench"));

            private Tools() {
            }
        }
    }
}
