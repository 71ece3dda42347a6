/*
 * Edits four settings: whether the per-type name-tag limit is on, the limit itself, the render
 * distance and the far scale. They are seeded from the constructor and handed back through onSave
 * only after the limit text parses as an integer in 1..1000. The toggle and the two sliders write
 * straight into this screen's fields, while the limit lives only in the edit box until Done is
 * pressed. Cancel returns to the parent without calling onSave. A failed save stores a translation
 * key that the render pass draws in red, and any edit to the box clears it.
 */
package com.fendano.legacy;

import java.util.function.Consumer;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class ShowAlwaysNameTagsAdvancedConfigScreen extends Screen {
    /**
     * Same 1..1000 range as the config's per-type limit. Both bounds are also passed as arguments
     * to the error message.
     */
    private static final int MIN_LIMIT = 1;
    private static final int MAX_LIMIT = 1000;
    /**
     * Same 16..512 range as the config's render distance. The slider snaps to multiples of 16
     * above the minimum.
     */
    private static final int MIN_RENDER_DISTANCE = 16;
    private static final int MAX_RENDER_DISTANCE = 512;
    /**
     * Same 1.0..4.0 range as the config's far scale. The slider snaps to tenths.
     */
    private static final double MIN_FAR_SCALE = 1.0;
    private static final double MAX_FAR_SCALE = 4.0;
    private final Screen parent;
    private final Consumer<AdvancedSettings> onSave;
    /**
     * Only used to seed the edit box in init. The limit is read back from the box text at save
     * time, not kept in a field.
     */
    private final int initialLimit;
    private boolean limitEnabled;
    private int renderDistance;
    private double farScale;
    private EditBox limitBox;
    /**
     * Translation key of the current limit error, or null when the message should be hidden.
     */
    private String validationError;

    public ShowAlwaysNameTagsAdvancedConfigScreen(Screen parent, boolean limitEnabled, int limit,
                                                  int renderDistance, double farScale, Consumer<AdvancedSettings> onSave) {
        super(Component.translatable("showalwaysnametags.configuration.advanced.title"));
        this.parent = parent;
        this.limitEnabled = limitEnabled;
        this.initialLimit = limit;
        this.renderDistance = renderDistance;
        this.farScale = farScale;
        this.onSave = onSave;
    }

    @Override
    protected void init() {
        int center = width / 2;

        // Flips the flag and relabels the same button, so its label always matches the field.
        addRenderableWidget(Button.builder(limitToggleLabel(), button -> {
            limitEnabled = !limitEnabled;
            button.setMessage(limitToggleLabel());
        }).bounds(center - 110, 76, 220, 20).build());

        // Starts at the normalised position from distanceSliderValue. applyValue maps the position
        // back to blocks.
        addRenderableWidget(new AbstractSliderButton(center - 125, 126, 250, 20,
                renderDistanceLabel(), distanceSliderValue()) {
            @Override protected void updateMessage() { setMessage(renderDistanceLabel()); }

            @Override protected void applyValue() {
                // (512 - 16) / 16 = 31 steps of 16 blocks.
                int steps = (MAX_RENDER_DISTANCE - MIN_RENDER_DISTANCE) / 16;
                // For example, value 0.5 gives round(15.5) = 16 steps, so 16 + 16 * 16 = 272
                // blocks.
                renderDistance = MIN_RENDER_DISTANCE + (int)Math.round(value * steps) * 16;
            }
        });

        addRenderableWidget(new AbstractSliderButton(center - 125, 176, 250, 20,
                farScaleLabel(), scaleSliderValue()) {
            @Override protected void updateMessage() { setMessage(farScaleLabel()); }

            @Override protected void applyValue() {
                // round(3.0 * 10) = 30 steps of 0.1.
                int steps = (int)Math.round((MAX_FAR_SCALE - MIN_FAR_SCALE) * 10);
                // For example, value 0.37 gives round(11.1) = 11, so 1.0 + 1.1 = 2.1.
                farScale = MIN_FAR_SCALE + Math.round(value * steps) / 10.0;
            }
        });

        limitBox = addRenderableWidget(new EditBox(font, center - 50, 234, 100, 20,
                Component.translatable("showalwaysnametags.configuration.advanced.limit")));
        limitBox.setValue(Integer.toString(initialLimit));
        // Four characters is enough for the largest valid limit, 1000.
        limitBox.setMaxLength(4);
        // Any edit drops a stale error so the message does not outlive the text it refers to.
        limitBox.setResponder(value -> validationError = null);

        addRenderableWidget(Button.builder(Component.translatable("gui.done"), button -> saveAndReturn())
                .bounds(center + 4, height - 30, 106, 20).build());
        // Leaves without calling onSave, so every change made here is discarded.
        addRenderableWidget(Button.builder(Component.translatable("gui.cancel"), button -> minecraft.gui.setScreen(parent))
                .bounds(center - 110, height - 30, 106, 20).build());
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        graphics.centeredText(font, title, width / 2, 24, 0xFFFFFFFF);
        graphics.centeredText(font,
                Component.translatable("showalwaysnametags.configuration.advanced.description"),
                width / 2, 48, 0xFFA0A0A0);

        graphics.centeredText(font,
                Component.translatable("showalwaysnametags.configuration.advanced.distance_label"),
                width / 2, 111, 0xFFFFFFFF);
        graphics.centeredText(font,
                Component.translatable("showalwaysnametags.configuration.advanced.scale_label"),
                width / 2, 161, 0xFFFFFFFF);
        graphics.centeredText(font,
                Component.translatable("showalwaysnametags.configuration.advanced.limit_label"),
                width / 2, 219, 0xFFFFFFFF);

        if (validationError != null) {
            // The key is formatted with MIN_LIMIT and MAX_LIMIT so the message can show the
            // allowed range.
            graphics.centeredText(font,
                    Component.translatable(validationError, MIN_LIMIT, MAX_LIMIT),
                    width / 2, 260, 0xFFFF5555);
        }

        // Labels are drawn first, then the widgets through the superclass.
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
    }

    /**
     * Text that is not an integer (for example "abc") or is outside 1..1000 (for example "0") sets
     * the error and keeps the screen open. Otherwise the four values go to onSave as one record
     * and the parent is shown again.
     */
    private void saveAndReturn() {
        int limit;
        try {
            limit = Integer.parseInt(limitBox.getValue());
        } catch (NumberFormatException exception) {
            validationError = "showalwaysnametags.configuration.advanced.invalid_limit";
            return;
        }

        if (limit < MIN_LIMIT || limit > MAX_LIMIT) {
            validationError = "showalwaysnametags.configuration.advanced.invalid_limit";
            return;
        }

        onSave.accept(new AdvancedSettings(limitEnabled, limit, renderDistance, farScale));
        minecraft.gui.setScreen(parent);
    }

    private double distanceSliderValue() {
        // Maps 16..512 to 0..1, the inverse of applyValue up to snapping. For example, 272 gives
        // 256 / 496 ≈ 0.516.
        return (renderDistance - MIN_RENDER_DISTANCE) / (double)(MAX_RENDER_DISTANCE - MIN_RENDER_DISTANCE);
    }

    private double scaleSliderValue() {
        // For example, a scale of 2.5 gives 1.5 / 3.0 = 0.5.
        return (farScale - MIN_FAR_SCALE) / (MAX_FAR_SCALE - MIN_FAR_SCALE);
    }

    private Component renderDistanceLabel() {
        return Component.translatable("showalwaysnametags.configuration.advanced.distance_value", renderDistance);
    }

    private Component farScaleLabel() {
        return Component.translatable("showalwaysnametags.configuration.advanced.scale_value", farScale);
    }

    private Component limitToggleLabel() {
        return Component.translatable(limitEnabled
                ? "showalwaysnametags.configuration.advanced.limit_enabled"
                : "showalwaysnametags.configuration.advanced.limit_disabled");
    }

    /**
     * Values passed to onSave after a successful Done.
     */
    public record AdvancedSettings(boolean limitEnabled, int limit, int renderDistance, double farScale) {
    }
}
