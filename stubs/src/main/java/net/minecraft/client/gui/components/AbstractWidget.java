// Stand-in for the game's widget base: a box with a message, drawn as its text in brackets.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {

    private final int x;
    private final int y;
    private final int width;
    private Component message;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.message = message;
    }

    public void setMessage(Component message) {
        this.message = message;
    }

    public Component getMessage() {
        return this.message;
    }

    /** The text the widget shows. */
    protected String text() {
        return this.message.getString();
    }

    public void extractRenderState(GuiGraphicsExtractor graphics) {
        graphics.text("[" + this.text() + "]", this.x + this.width / 2, this.y);
    }
}
