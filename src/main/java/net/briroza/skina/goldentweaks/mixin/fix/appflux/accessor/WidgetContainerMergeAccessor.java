/*
 * Exposes WidgetContainer's map of composite widgets keyed by string id, which
 * PatternProviderScreenMergeMixin edits to drop a panel.
 */
package net.briroza.skina.goldentweaks.mixin.fix.appflux.accessor;

import appeng.client.gui.ICompositeWidget;
import appeng.client.gui.WidgetContainer;

import java.util.Map;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(WidgetContainer.class)
public interface WidgetContainerMergeAccessor {

	@Accessor("compositeWidgets")
	Map<String, ICompositeWidget> gt$getCompositeWidgets();
}
