/*
 * Main settings screen. It lists vanilla non-MISC entity types sorted by display name, with
 * search, per-mob toggles, a see-through toggle and a link to the advanced screen. All edits live
 * in this screen's fields, copied from the config in the constructor, and are written to the
 * config and saved only by Done. The mob list is a scrolling window of buttons, rebuilt on search,
 * scroll, toggle and init. The advanced screen reports back through a callback that updates the
 * fields only.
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
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;

public class ShowAlwaysNameTagsConfigScreen extends Screen {
    private static final int ROW_HEIGHT = 22;
    private static final int LIST_TOP = 122;
    private static final int LIST_BOTTOM_MARGIN = 48;
    private final Screen parent;
    /**
     * Built once in the constructor and never changed, so search and scrolling work on views of
     * it.
     */
    private final List<MobEntry> mobs;
    /**
     * Explicit ids only. A configured "*" is held by allEnabled instead.
     */
    private final Set<String> enabledMobIds = new HashSet<>();
    private final List<Button> mobButtons = new ArrayList<>();
    private EditBox searchBox;
    private boolean allEnabled;
    private boolean showThroughWalls;
    private boolean limitNameTags;
    private int nameTagLimitPerType;
    private int nameTagRenderDistance;
    private double farNameTagScale;
    /**
     * Index into the filtered list of the first visible row.
     */
    private int scrollOffset;

    public ShowAlwaysNameTagsConfigScreen(Screen parent) {
        super(Component.translatable("showalwaysnametags.configuration.title"));
        this.parent = parent;
        // Drops MISC types, keeps only minecraft-namespace ids, and sorts by the lower-cased
        // display name.
        this.mobs = BuiltInRegistries.ENTITY_TYPE.stream()
                .filter(type -> type.getCategory() != MobCategory.MISC)
                .map(type -> new MobEntry(BuiltInRegistries.ENTITY_TYPE.getKey(type).toString(), type.getDescription().getString()))
                .filter(entry -> entry.id().startsWith("minecraft:"))
                .sorted(Comparator.comparing(entry -> entry.name().toLowerCase(Locale.ROOT)))
                .toList();

        List<? extends String> configuredMobs = ShowAlwaysNameTagsConfig.ENABLED_MOBS.get();
        this.allEnabled = configuredMobs.contains("*");
        // The "*" entry becomes the allEnabled flag and is removed from the explicit set.
        this.enabledMobIds.addAll(configuredMobs);
        this.enabledMobIds.remove("*");
        this.showThroughWalls = ShowAlwaysNameTagsConfig.SHOW_THROUGH_WALLS.get();
        this.limitNameTags = ShowAlwaysNameTagsConfig.LIMIT_NAME_TAGS.get();
        this.nameTagLimitPerType = ShowAlwaysNameTagsConfig.NAME_TAG_LIMIT_PER_TYPE.get();
        this.nameTagRenderDistance = ShowAlwaysNameTagsConfig.NAME_TAG_RENDER_DISTANCE.get();
        this.farNameTagScale = ShowAlwaysNameTagsConfig.FAR_NAME_TAG_SCALE.get();
    }

    @Override
    protected void init() {
        // Resets widgets and button tracking so a repeated init does not stack duplicate widgets.
        clearWidgets();
        mobButtons.clear();

        int center = this.width / 2;
        searchBox = addRenderableWidget(new EditBox(
                font,
                center - 150,
                48,
                300,
                20,
                Component.translatable("showalwaysnametags.configuration.search")
        ));
        searchBox.setHint(Component.translatable("showalwaysnametags.configuration.search_hint"));
        // A new query jumps back to the top before the list is rebuilt.
        searchBox.setResponder(query -> {
            scrollOffset = 0;
            rebuildMobButtons();
        });

        addRenderableWidget(Button.builder(throughWallsLabel(), button -> {
            showThroughWalls = !showThroughWalls;
            button.setMessage(throughWallsLabel());
        }).bounds(center - 150, 73, 300, 20).build());

        // Passes the current field values in. The callback changes only this screen's fields, so
        // nothing reaches the config until Done.
        addRenderableWidget(Button.builder(
                Component.translatable("showalwaysnametags.configuration.advanced"),
                button -> minecraft.gui.setScreen(new ShowAlwaysNameTagsAdvancedConfigScreen(
                        this, limitNameTags, nameTagLimitPerType, nameTagRenderDistance, farNameTagScale, settings -> {
                    limitNameTags = settings.limitEnabled();
                    nameTagLimitPerType = settings.limit();
                    nameTagRenderDistance = settings.renderDistance();
                    farNameTagScale = settings.farScale();
                }))
        ).bounds(center + 50, 98, 100, 20).build());

        addRenderableWidget(Button.builder(Component.translatable("gui.done"), button -> saveAndClose())
                .bounds(center + 4, this.height - 30, 146, 20).build());
        addRenderableWidget(Button.builder(Component.translatable("gui.cancel"), button -> minecraft.gui.setScreen(parent))
                .bounds(center - 150, this.height - 30, 146, 20).build());

        rebuildMobButtons();
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        graphics.centeredText(font, title, this.width / 2, 20, 0xFFFFFFFF);
        graphics.centeredText(font, Component.translatable(
                "showalwaysnametags.configuration.enabled_count", enabledCount()
        ), this.width / 2, 36, 0xFFA0A0A0);

        // Shown in the list area when the query matches nothing.
        if (filteredMobs().isEmpty()) {
            graphics.centeredText(font, Component.translatable("showalwaysnametags.configuration.no_results"),
                    this.width / 2, LIST_TOP + 6, 0xFFA0A0A0);
        }

        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        // Only scrolls over the list area, between LIST_TOP and 48 pixels above the bottom.
        boolean mouseOverList = mouseY >= LIST_TOP && mouseY < this.height - LIST_BOTTOM_MARGIN;
        if (mouseOverList) {
            // Moves one row per scroll event whatever the scroll magnitude. The lower bound is 0
            // here, and the upper bound is clamped in rebuildMobButtons.
            scrollOffset = Math.max(0, scrollOffset - (int)Math.signum(scrollY));
            rebuildMobButtons();
            return true;
        }

        return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }

    private void rebuildMobButtons() {
        for (Button button : mobButtons) {
            removeWidget(button);
        }
        mobButtons.clear();

        List<MobEntry> matches = filteredMobs();
        // For example, a height of 240 gives (240 - 48 - 122) / 22 = 3 rows, and there is always
        // at least 1.
        int visibleRows = Math.max(1, (this.height - LIST_BOTTOM_MARGIN - LIST_TOP) / ROW_HEIGHT);
        // Keeps the last page full. For example, 10 matches with 3 rows caps the offset at 7.
        scrollOffset = Math.min(scrollOffset, Math.max(0, matches.size() - visibleRows));

        int center = this.width / 2;
        // Fewer rows than fit are drawn when the remaining matches run out.
        int rowCount = Math.min(visibleRows, matches.size() - scrollOffset);
        for (int row = 0; row < rowCount; row++) {
            MobEntry entry = matches.get(scrollOffset + row);
            Component label = Component.translatable(
                    isEnabled(entry) ? "showalwaysnametags.configuration.mob_enabled"
                            : "showalwaysnametags.configuration.mob_disabled",
                    entry.name()
            );
            Button button = addRenderableWidget(Button.builder(label, ignored -> toggle(entry))
                    .bounds(center - 150, LIST_TOP + row * ROW_HEIGHT, 300, 20).build());
            mobButtons.add(button);
        }
    }

    private List<MobEntry> filteredMobs() {
        // Before init creates the box, the whole list is used.
        String query = searchBox == null ? "" : searchBox.getValue().toLowerCase(Locale.ROOT).trim();
        if (query.isEmpty()) {
            return mobs;
        }

        return mobs.stream()
                .filter(entry -> entry.name().toLowerCase(Locale.ROOT).contains(query)
                        || entry.id().toLowerCase(Locale.ROOT).contains(query))
                .toList();
    }

    private boolean isEnabled(MobEntry entry) {
        return allEnabled || enabledMobIds.contains(entry.id());
    }

    private int enabledCount() {
        // Counts only listed mobs, so configured ids outside the list are not included.
        return (int)mobs.stream().filter(this::isEnabled).count();
    }

    /**
     * When everything is enabled through "*", the flag is first expanded into every listed id so a
     * single mob can be switched off. The entry's membership is then flipped.
     */
    private void toggle(MobEntry entry) {
        if (allEnabled) {
            allEnabled = false;
            mobs.forEach(mob -> enabledMobIds.add(mob.id()));
        }

        if (!enabledMobIds.remove(entry.id())) {
            enabledMobIds.add(entry.id());
        }

        rebuildMobButtons();
    }

    private void saveAndClose() {
        // Writes "*" only while allEnabled holds. Otherwise it writes the explicit ids in list
        // order, dropping any id that is not in the list.
        List<String> enabledMobs = allEnabled
                ? List.of("*")
                : mobs.stream().map(MobEntry::id).filter(enabledMobIds::contains).toList();
        ShowAlwaysNameTagsConfig.ENABLED_MOBS.set(enabledMobs);
        ShowAlwaysNameTagsConfig.SHOW_THROUGH_WALLS.set(showThroughWalls);
        ShowAlwaysNameTagsConfig.LIMIT_NAME_TAGS.set(limitNameTags);
        ShowAlwaysNameTagsConfig.NAME_TAG_LIMIT_PER_TYPE.set(nameTagLimitPerType);
        ShowAlwaysNameTagsConfig.NAME_TAG_RENDER_DISTANCE.set(nameTagRenderDistance);
        ShowAlwaysNameTagsConfig.FAR_NAME_TAG_SCALE.set(farNameTagScale);
        // The values set above are written to disk only by this call.
        ShowAlwaysNameTagsConfig.SPEC.save();
        minecraft.gui.setScreen(parent);
    }

    private Component throughWallsLabel() {
        return Component.translatable(showThroughWalls
                ? "showalwaysnametags.configuration.through_walls_enabled"
                : "showalwaysnametags.configuration.through_walls_disabled");
    }

    /**
     * The id is the full namespaced key, and the name is the display name used for sorting and
     * search.
     */
    private record MobEntry(String id, String name) {
    }
}
