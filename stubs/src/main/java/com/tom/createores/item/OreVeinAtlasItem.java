// Stand-in for Create Ore Excavation (com.tom.createores), written from the mod's callers.
package com.tom.createores.item;

import java.util.ArrayList;
import java.util.List;

import com.mojang.datafixers.util.Pair;
import com.tom.createores.CreateOreExcavation;
import com.tom.createores.components.OreVeinAtlasDataComponent;
import com.tom.createores.recipe.VeinRecipe;
import com.tom.createores.util.DimChunkPos;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;

public class OreVeinAtlasItem extends Item {
    public OreVeinAtlasItem(Item.Properties properties) {
        super(properties);
    }

    /** Records the vein in the atlas and tells the player. */
    public void addVein(Player player, ItemStack stack, RecipeHolder<VeinRecipe> vein, DimChunkPos pos, float randomMul) {
        OreVeinAtlasDataComponent data = stack.get(CreateOreExcavation.ORE_VEIN_ATLAS_DATA_COMPONENT);
        List<Pair<DimChunkPos, OreVeinAtlasDataComponent.Vein>> veins = new ArrayList<>(data == null ? List.of() : data.veins());
        veins.add(Pair.of(pos, new OreVeinAtlasDataComponent.Vein(vein.id(), randomMul)));
        stack.set(CreateOreExcavation.ORE_VEIN_ATLAS_DATA_COMPONENT, new OreVeinAtlasDataComponent(List.copyOf(veins)));
        player.displayClientMessage(Component.translatable("chat.createoreexcavation.vein_atlas.added", vein.value().getName()), true);
    }
}
