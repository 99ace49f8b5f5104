// Stand-in for DangoMusic, written from the mod's callers.
package me.sorihiko.dango.platform;

/** What Dango knows of the game window and screen. */
public class Platform {
    private boolean inMainMenu;
    private int windowWidth = 1280;
    private int windowHeight = 800;
    private int guiScale = 2;

    public boolean getInMainMenu() {
        return inMainMenu;
    }

    public void setInMainMenu(boolean inMainMenu) {
        this.inMainMenu = inMainMenu;
    }

    public int getWindowWidth() {
        return windowWidth;
    }

    public int getWindowHeight() {
        return windowHeight;
    }

    public int getGuiScale() {
        return guiScale;
    }

    public void setWindow(int width, int height, int guiScale) {
        this.windowWidth = width;
        this.windowHeight = height;
        this.guiScale = guiScale;
    }
}
