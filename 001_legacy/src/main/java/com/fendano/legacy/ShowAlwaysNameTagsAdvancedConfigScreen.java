/*
 * Edits the per-type name tag limit on a child screen. A toggle flips the enabled flag and a text
 * box holds the limit. Done parses and range-checks the text, hands both values to the caller's
 * callback, then returns to the parent. Cancel returns without calling the callback. Nothing is
 * written to the config here. A failed check stores a translation key that each render pass shows
 * until the box is edited.
 */
package com.fendano.legacy;

import java.util.function.BiConsumer;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class ShowAlwaysNameTagsAdvancedConfigScreen extends Screen {
    /**
     * Bounds checked on save and passed as the two arguments of the error message; they match the
     * 1..1000 range the config defines for the limit.
     */
    private static final int MIN_LIMIT = 1;
    private static final int MAX_LIMIT = 1000;

    private final Screen parent;
    /**
     * Receives (enabled, limit) only after both checks in saveAndReturn pass; Cancel never calls
     * it.
     */
    private final BiConsumer<Boolean, Integer> onSave;
    private final int initialLimit;
    /**
     * Working copy flipped in place by the toggle button and only reported through onSave.
     */
    private boolean limitEnabled;
    private EditBox limitBox;
    /**
     * Translation key of the error being shown, or null when there is none.
     */
    private String validationError;

    public ShowAlwaysNameTagsAdvancedConfigScreen(Screen parent, boolean limitEnabled,
                                                  int limit, BiConsumer<Boolean, Integer> onSave) {
        super(Component.translatable("showalwaysnametags.configuration.advanced.title"));
        this.parent = parent;
        this.limitEnabled = limitEnabled;
        this.initialLimit = limit;
        this.onSave = onSave;
    }

    @Override
    protected void init() {
        int centerX = this.width / 2;

        this.addRenderableWidget(Button.builder(limitToggleLabel(), button -> {
            limitEnabled = !limitEnabled;
            button.setMessage(limitToggleLabel());
        }).bounds(centerX - 110, 92, 220, 20).build());

        limitBox = this.addRenderableWidget(new EditBox(this.font, centerX - 50, 137, 100, 20,
                Component.translatable("showalwaysnametags.configuration.advanced.limit")));
        limitBox.setValue(Integer.toString(initialLimit));
        // Four characters fit the largest allowed value, 1000, but text such as 9999 or -1 still
        // fits and is rejected by the range check on save.
        limitBox.setMaxLength(4);
        // Any edit clears the error, so a message from an earlier failed save does not linger.
        limitBox.setResponder(value -> validationError = null);

        this.addRenderableWidget(Button.builder(Component.translatable("gui.done"), button -> saveAndReturn())
                .bounds(centerX + 4, this.height - 30, 106, 20).build());
        this.addRenderableWidget(Button.builder(Component.translatable("gui.cancel"),
                        button -> minecraft.gui.setScreen(parent))
                .bounds(centerX - 110, this.height - 30, 106, 20).build());
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        graphics.centeredText(this.font, this.title, this.width / 2, 24, 0xFFFFFFFF);
        graphics.centeredText(this.font,
                Component.translatable("showalwaysnametags.configuration.advanced.description"),
                this.width / 2, 55, 0xFFA0A0A0);
        graphics.centeredText(this.font,
                Component.translatable("showalwaysnametags.configuration.advanced.limit_label"),
                this.width / 2, 122, 0xFFFFFFFF);

        if (validationError != null) {
            graphics.centeredText(this.font,
                    Component.translatable(validationError, MIN_LIMIT, MAX_LIMIT),
                    this.width / 2, 166, 0xFFFF5555);
        }

        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
    }

    private void saveAndReturn() {
        int limit;
        try {
            // Empty text or non-digits such as "12a" throw here, which sets the error and keeps
            // the screen open.
            limit = Integer.parseInt(limitBox.getValue());
        } catch (NumberFormatException exception) {
            validationError = "showalwaysnametags.configuration.advanced.invalid_limit";
            return;
        }

        // For example 0 or 1001 fail here while 1 and 1000 pass.
        if (limit < MIN_LIMIT || limit > MAX_LIMIT) {
            validationError = "showalwaysnametags.configuration.advanced.invalid_limit";
            return;
        }

        // The callback runs before switching screens, so the parent already holds the new values
        // when it is shown again.
        onSave.accept(limitEnabled, limit);
        minecraft.gui.setScreen(parent);
    }

    private Component limitToggleLabel() {
        return Component.translatable(limitEnabled
                ? "showalwaysnametags.configuration.advanced.limit_enabled"
                : "showalwaysnametags.configuration.advanced.limit_disabled");
    }
}
