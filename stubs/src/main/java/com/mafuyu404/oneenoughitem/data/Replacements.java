// Stand-in for OneEnoughItem (com.mafuyu404.oneenoughitem), written from the mod's callers.
package com.mafuyu404.oneenoughitem.data;

/** One unification rule: items to be replaced by one result item. */
public class Replacements {
}
