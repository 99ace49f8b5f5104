// Stand-in for Astral Sorcery (hellfirepvp.astralsorcery), written from the mod's callers.
package hellfirepvp.astralsorcery.common.constellation;

public class BaseConstellation {
    private final String name;

    public BaseConstellation(String name) {
        this.name = name;
    }

    public String getSimpleName() {
        return name;
    }
}
