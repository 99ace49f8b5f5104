// Stand-in for Applied Energistics 2 (appeng), written from the mod's callers.
package appeng.client.gui;

import appeng.api.stacks.GenericStack;

import net.minecraft.client.renderer.Rect2i;

public record StackWithBounds(GenericStack stack, Rect2i bounds) {
}
