// Stand-in for the EMI mod, written from the mod's callers.
package dev.emi.emi.search;

/** What a search term looks at, chosen by its prefix. */
public enum QueryType {
    DEFAULT(""),
    MOD("@"),
    TOOLTIP("$"),
    TAG("#");

    public final String prefix;

    QueryType(String prefix) {
        this.prefix = prefix;
    }

    /** The type whose prefix the term starts with; DEFAULT for a term without one. */
    public static QueryType fromString(String term) {
        for (QueryType type : values()) {
            if (!type.prefix.isEmpty() && term.startsWith(type.prefix)) {
                return type;
            }
        }
        return DEFAULT;
    }
}
