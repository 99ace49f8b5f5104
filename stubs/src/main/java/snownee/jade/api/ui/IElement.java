// Stand-in for the Jade mod (snownee.jade), written from the mod's callers.
package snownee.jade.api.ui;

/** One piece of a tooltip line. */
public interface IElement {
}
