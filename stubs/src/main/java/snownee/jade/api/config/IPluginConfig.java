// Stand-in for the Jade mod (snownee.jade), written from the mod's callers.
package snownee.jade.api.config;

/** The player's Jade plugin options. */
public interface IPluginConfig {
}
