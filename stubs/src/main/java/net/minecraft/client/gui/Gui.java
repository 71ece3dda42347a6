// Stand-in for the game's screen host: shows one screen at a time in a window of a set size.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

public class Gui {

    private Screen screen;
    private int width = 640;
    private int height = 360;

    /** Shows the screen, laid out for the window; null closes the current one. */
    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) {
            screen.init(Minecraft.getInstance(), this.width, this.height);
        }
    }

    /** For the host: the screen shown now, or null. */
    public Screen getScreen() {
        return this.screen;
    }

    /** For the host: the window size that the next screen is laid out for. */
    public void setWindowSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
