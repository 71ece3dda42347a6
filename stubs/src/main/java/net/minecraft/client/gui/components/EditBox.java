// Stand-in for the game's text box: holds a value, shows its hint while empty, and tells its
// responder of every change.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {

    private String value = "";
    private int maxLength = 32;
    private Component hint;
    private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    public void setHint(Component hint) {
        this.hint = hint;
    }

    public void setResponder(Consumer<String> responder) {
        this.responder = responder;
    }

    public String getValue() {
        return this.value;
    }

    /** Also what the host calls to type into the box. */
    public void setValue(String value) {
        this.value = value.length() > this.maxLength ? value.substring(0, this.maxLength) : value;
        if (this.responder != null) {
            this.responder.accept(this.value);
        }
    }

    public void setMaxLength(int maxLength) {
        // Keeps a longer value whole; the game truncates it.
        this.maxLength = maxLength;
    }

    @Override
    protected String text() {
        return this.value.isEmpty() && this.hint != null ? this.hint.getString() : this.value;
    }
}
