// Stand-in for Too Many Recipe Viewers (dev.nolij.toomanyrecipeviewers), written from the mod's callers.
package dev.nolij.toomanyrecipeviewers.impl.jei.api.recipe;

import dev.nolij.toomanyrecipeviewers.plugin.Plugin;

/** TMRV's JEI recipe manager: recipes by category, each with the plugin that added it. */
public class RecipeManager {
    public static class Category {
        public static class Recipe {
            private Plugin plugin;

            public Plugin getPlugin() {
                return plugin;
            }

            /** Binds the recipe to the plugin adding it. */
            public void setPlugin(Plugin plugin) {
                this.plugin = plugin;
            }
        }
    }
}
