// Stand-in for the game's slider: a value in 0..1 that the host moves, after which the subclass
// applies it and updates its label.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;

public abstract class AbstractSliderButton extends AbstractWidget {

    protected double value;

    public AbstractSliderButton(int x, int y, int width, int height, Component message, double value) {
        super(x, y, width, height, message);
        this.value = value;
    }

    protected abstract void updateMessage();

    protected abstract void applyValue();

    /** For the host: drags the slider to a position in 0..1. */
    public void moveTo(double position) {
        this.value = Mth.clamp(position, 0.0, 1.0);
        // Applies unchanged values too, unlike the game.
        this.applyValue();
        this.updateMessage();
    }
}
