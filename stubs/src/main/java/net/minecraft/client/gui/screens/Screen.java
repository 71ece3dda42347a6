// Stand-in for the game's screen base: holds the widgets and draws their texts.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

public class Screen {

    protected final Component title;
    public int width;
    public int height;
    protected Minecraft minecraft;
    protected Font font;
    private final List<AbstractWidget> widgets = new ArrayList<>();

    protected Screen(Component title) {
        this.title = title;
    }

    /** Called by the host when the screen is shown in a window of this size. */
    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.font = minecraft.font;
        this.width = width;
        this.height = height;
        this.init();
    }

    protected void init() {
    }

    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        for (AbstractWidget widget : this.widgets) {
            widget.extractRenderState(graphics);
        }
    }

    /**
     * Always false, unlike the game, which passes the scroll to the widget under the mouse.
     */
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        return false;
    }

    protected <T extends AbstractWidget> T addRenderableWidget(T widget) {
        this.widgets.add(widget);
        return widget;
    }

    protected void removeWidget(AbstractWidget widget) {
        this.widgets.remove(widget);
    }

    protected void clearWidgets() {
        this.widgets.clear();
    }

    /** For the host: the widgets in the order they were added. */
    public List<AbstractWidget> getWidgets() {
        return List.copyOf(this.widgets);
    }
}
