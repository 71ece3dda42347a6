/*
 * A client settings screen that shows vanilla entity types outside MISC as toggle buttons, sorted
 * by display name, with a search box and a through-walls switch. The constructor copies the config
 * into local state: the wildcard flag, the enabled ID set and the wall flag. Edits change only
 * that state until Done writes it back and saves; Cancel discards it. Search edits, scrolling and
 * toggles all call rebuildMobButtons, which replaces the visible page of row buttons.
 */
package com.fendano.legacy;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.MobCategory;

public class ShowAlwaysNameTagsConfigScreen extends Screen {

    /**
     * Layout in GUI pixels: each row is 22 tall for a 20-pixel button plus a gap. Rows start below
     * the search box and the walls button, and the bottom 48 pixels stay clear for Done and
     * Cancel.
     */
    private static final int ROW_HEIGHT = 22;
    private static final int LIST_TOP = 98;
    private static final int LIST_BOTTOM_MARGIN = 48;

    private record MobEntry(String id, String name) {}

    private final Screen parent;
    private final List<MobEntry> mobs;
    /**
     * Holds concrete IDs only, because the wildcard is tracked by allEnabled.
     */
    private final Set<String> enabledMobIds = new HashSet<>();
    /**
     * Only these row buttons are removed on rebuild, so the fixed widgets stay in place.
     */
    private final List<Button> mobButtons = new ArrayList<>();

    private EditBox searchBox;
    private boolean allEnabled;
    private boolean showThroughWalls;
    /**
     * Index of the first visible row within the filtered matches.
     */
    private int scrollOffset;

    public ShowAlwaysNameTagsConfigScreen(Screen parent) {
        super(Component.translatable("showalwaysnametags.configuration.title"));
        this.parent = parent;
        // Only the minecraft namespace is listed, matching what the config list controls. Names
        // are sorted in lowercase, so the order ignores case.
        this.mobs = BuiltInRegistries.ENTITY_TYPE.stream()
                .filter(entityType -> entityType.getCategory() != MobCategory.MISC)
                .map(entityType -> new MobEntry(
                        BuiltInRegistries.ENTITY_TYPE.getKey(entityType).toString(),
                        entityType.getDescription().getString()))
                .filter(mob -> mob.id().startsWith("minecraft:"))
                .sorted(Comparator.comparing(mob -> mob.name().toLowerCase(Locale.ROOT)))
                .toList();

        List<? extends String> configuredMobs = ShowAlwaysNameTagsConfig.ENABLED_MOBS.get();
        this.allEnabled = configuredMobs.contains("*");
        // Configured IDs that have no listed row stay in the set but are dropped on save.
        this.enabledMobIds.addAll(configuredMobs);
        this.enabledMobIds.remove("*");
        this.showThroughWalls = ShowAlwaysNameTagsConfig.SHOW_THROUGH_WALLS.get();
    }

    @Override
    protected void init() {
        // init can run more than once, for example after a resize, so old widgets and tracked rows
        // are cleared first.
        this.clearWidgets();
        this.mobButtons.clear();

        int centerX = this.width / 2;
        this.searchBox = this.addRenderableWidget(new EditBox(
                this.font,
                centerX - 150,
                48,
                300,
                20,
                Component.translatable("showalwaysnametags.configuration.search")));
        this.searchBox.setHint(Component.translatable("showalwaysnametags.configuration.search_hint"));
        this.searchBox.setResponder(query -> {
            this.scrollOffset = 0;
            this.rebuildMobButtons();
        });

        this.addRenderableWidget(Button.builder(this.throughWallsLabel(), button -> {
                    this.showThroughWalls = !this.showThroughWalls;
                    button.setMessage(this.throughWallsLabel());
                })
                .bounds(centerX - 150, 73, 300, 20)
                .build());

        this.addRenderableWidget(Button.builder(Component.translatable("gui.done"), button -> this.saveAndClose())
                .bounds(centerX + 4, this.height - 30, 146, 20)
                .build());
        this.addRenderableWidget(Button.builder(Component.translatable("gui.cancel"), button -> {
                    // Cancel writes nothing, so toggles made here are lost.
                    this.minecraft.gui.setScreen(this.parent);
                })
                .bounds(centerX - 150, this.height - 30, 146, 20)
                .build());

        this.rebuildMobButtons();
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        graphics.centeredText(this.font, this.title, this.width / 2, 20, 0xFFFFFFFF);
        graphics.centeredText(
                this.font,
                Component.translatable("showalwaysnametags.configuration.enabled_count", this.enabledCount()),
                this.width / 2,
                36,
                0xFFA0A0A0);

        if (this.filteredMobs().isEmpty()) {
            graphics.centeredText(
                    this.font,
                    Component.translatable("showalwaysnametags.configuration.no_results"),
                    this.width / 2,
                    LIST_TOP + 6,
                    0xFFA0A0A0);
        }

        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        // Scrolling inside the list band moves one row per wheel step, with the offset floored at
        // 0. Elsewhere the default handling applies.
        if (mouseY >= LIST_TOP && mouseY < this.height - LIST_BOTTOM_MARGIN) {
            this.scrollOffset = Math.max(0, this.scrollOffset - (int) Math.signum(scrollY));
            this.rebuildMobButtons();
            return true;
        }

        return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }

    private void rebuildMobButtons() {
        for (Button mobButton : this.mobButtons) {
            this.removeWidget(mobButton);
        }
        this.mobButtons.clear();

        List<MobEntry> matches = this.filteredMobs();
        // Example: a height of 240 gives (240-48-98)/22 = 4 rows, and at least one row is always
        // shown.
        int visibleRows = Math.max(1, (this.height - LIST_BOTTOM_MARGIN - LIST_TOP) / ROW_HEIGHT);
        // With 30 matches and 4 rows the offset is capped at 26, so the last page stays full. With
        // fewer matches than rows it becomes 0.
        this.scrollOffset = Math.min(this.scrollOffset, Math.max(0, matches.size() - visibleRows));

        int centerX = this.width / 2;
        int rowCount = Math.min(visibleRows, matches.size() - this.scrollOffset);
        for (int row = 0; row < rowCount; row++) {
            MobEntry mob = matches.get(this.scrollOffset + row);
            Component label = Component.translatable(
                    this.isEnabled(mob)
                            ? "showalwaysnametags.configuration.mob_enabled"
                            : "showalwaysnametags.configuration.mob_disabled",
                    mob.name());
            Button button = this.addRenderableWidget(Button.builder(label, ignored -> this.toggle(mob))
                    .bounds(centerX - 150, LIST_TOP + row * ROW_HEIGHT, 300, 20)
                    .build());
            this.mobButtons.add(button);
        }
    }

    private List<MobEntry> filteredMobs() {
        // searchBox is null until init has run, and that case is treated as an empty query.
        String query = this.searchBox == null ? "" : this.searchBox.getValue().toLowerCase(Locale.ROOT).trim();
        if (query.isEmpty()) {
            return this.mobs;
        }

        return this.mobs.stream()
                .filter(mob -> mob.name().toLowerCase(Locale.ROOT).contains(query)
                        || mob.id().toLowerCase(Locale.ROOT).contains(query))
                .toList();
    }

    private boolean isEnabled(MobEntry mob) {
        return this.allEnabled || this.enabledMobIds.contains(mob.id());
    }

    private int enabledCount() {
        return (int) this.mobs.stream().filter(this::isEnabled).count();
    }

    private void toggle(MobEntry mob) {
        // Expand the wildcard into explicit IDs so a single mob can be turned off.
        if (this.allEnabled) {
            this.allEnabled = false;
            this.mobs.forEach(entry -> this.enabledMobIds.add(entry.id()));
        }

        // Removing or adding flips membership. After the wildcard is expanded every listed ID is
        // present, so the first toggle turns that mob off.
        if (!this.enabledMobIds.remove(mob.id())) {
            this.enabledMobIds.add(mob.id());
        }

        this.rebuildMobButtons();
    }

    private void saveAndClose() {
        List<String> enabledMobs;
        // The wildcard is saved only if nothing was toggled, since toggling clears allEnabled.
        if (this.allEnabled) {
            enabledMobs = List.of("*");
        } else {
            // IDs are saved in display order and only for listed mobs.
            enabledMobs = this.mobs.stream()
                    .map(MobEntry::id)
                    .filter(this.enabledMobIds::contains)
                    .toList();
        }

        ShowAlwaysNameTagsConfig.ENABLED_MOBS.set(enabledMobs);
        ShowAlwaysNameTagsConfig.SHOW_THROUGH_WALLS.set(this.showThroughWalls);
        ShowAlwaysNameTagsConfig.SPEC.save();
        this.minecraft.gui.setScreen(this.parent);
    }

    private Component throughWallsLabel() {
        return Component.translatable(this.showThroughWalls
                ? "showalwaysnametags.configuration.through_walls_enabled"
                : "showalwaysnametags.configuration.through_walls_disabled");
    }
}
