/*
 * Lets the player choose which vanilla mob types always show name tags. The screen offers a search
 * box, a scrolling list of toggle buttons, a through-walls toggle and a link to the advanced limit
 * screen. The constructor copies the current config into working fields, and every button edits
 * only those fields. Done writes all four values back and saves the spec, while Cancel discards
 * them. Mob buttons are rebuilt from the filtered list after each search, scroll or toggle. init
 * recreates every widget, so a fresh search box starts empty each time it runs.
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
    private static final int ROW_HEIGHT = 22;
    private static final int LIST_TOP = 122;
    private static final int LIST_BOTTOM_MARGIN = 48;

    private final Screen parent;
    /**
     * Vanilla types outside MISC, sorted by lowercased display name and fixed for the screen's
     * life.
     */
    private final List<MobEntry> mobs;
    /**
     * Explicitly enabled ids; "*" is kept out of this set and tracked by allEnabled instead.
     */
    private final Set<String> enabledMobIds = new HashSet<>();
    private final List<Button> mobButtons = new ArrayList<>();

    private EditBox searchBox;
    private boolean allEnabled;
    private boolean showThroughWalls;
    private boolean limitNameTags;
    private int nameTagLimitPerType;
    /**
     * Index in the filtered list of the first visible row.
     */
    private int scrollOffset;

    public ShowAlwaysNameTagsConfigScreen(Screen parent) {
        super(Component.translatable("showalwaysnametags.configuration.title"));
        this.parent = parent;
        // Keeps only ids starting with "minecraft:", the types whose enabled state the config list
        // controls.
        this.mobs = BuiltInRegistries.ENTITY_TYPE.stream()
                .filter(type -> type.getCategory() != MobCategory.MISC)
                .map(type -> new MobEntry(BuiltInRegistries.ENTITY_TYPE.getKey(type).toString(), type.getDescription().getString()))
                .filter(entry -> entry.id().startsWith("minecraft:"))
                .sorted(Comparator.comparing(entry -> entry.name().toLowerCase(Locale.ROOT)))
                .toList();

        List<? extends String> configuredMobs = ShowAlwaysNameTagsConfig.ENABLED_MOBS.get();
        this.allEnabled = configuredMobs.contains("*");
        // Ids not present in mobs stay in the set but are not written, because saveAndClose keeps
        // only ids found in mobs.
        this.enabledMobIds.addAll(configuredMobs);
        this.enabledMobIds.remove("*");
        this.showThroughWalls = ShowAlwaysNameTagsConfig.SHOW_THROUGH_WALLS.get();
        this.limitNameTags = ShowAlwaysNameTagsConfig.LIMIT_NAME_TAGS.get();
        this.nameTagLimitPerType = ShowAlwaysNameTagsConfig.NAME_TAG_LIMIT_PER_TYPE.get();
    }

    @Override
    protected void init() {
        // Clearing first keeps widgets from piling up when init runs again, for example on return
        // from the advanced screen.
        this.clearWidgets();
        this.mobButtons.clear();
        int centerX = this.width / 2;

        this.searchBox = this.addRenderableWidget(new EditBox(this.font, centerX - 150, 48, 300, 20,
                Component.translatable("showalwaysnametags.configuration.search")));
        this.searchBox.setHint(Component.translatable("showalwaysnametags.configuration.search_hint"));
        // Every edit of the query jumps back to the top and rebuilds the list.
        this.searchBox.setResponder(query -> {
            scrollOffset = 0;
            rebuildMobButtons();
        });

        this.addRenderableWidget(Button.builder(throughWallsLabel(), button -> {
            showThroughWalls = !showThroughWalls;
            button.setMessage(throughWallsLabel());
        }).bounds(centerX - 150, 73, 300, 20).build());

        this.addRenderableWidget(Button.builder(
                        Component.translatable("showalwaysnametags.configuration.advanced"),
                        button -> minecraft.gui.setScreen(new ShowAlwaysNameTagsAdvancedConfigScreen(
                                this,
                                limitNameTags,
                                nameTagLimitPerType,
                                (enabled, limit) -> {
                                    // Only the working fields change here; the values reach the
                                    // config when Done is pressed on this screen.
                                    limitNameTags = enabled;
                                    nameTagLimitPerType = limit;
                                })))
                .bounds(centerX + 50, 98, 100, 20)
                .build());

        this.addRenderableWidget(Button.builder(Component.translatable("gui.done"), button -> saveAndClose())
                .bounds(centerX + 4, this.height - 30, 146, 20).build());
        this.addRenderableWidget(Button.builder(Component.translatable("gui.cancel"), button -> minecraft.gui.setScreen(parent))
                .bounds(centerX - 150, this.height - 30, 146, 20).build());

        rebuildMobButtons();
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        graphics.centeredText(this.font, this.title, this.width / 2, 20, 0xFFFFFFFF);
        graphics.centeredText(this.font,
                Component.translatable("showalwaysnametags.configuration.enabled_count", enabledCount()),
                this.width / 2, 36, 0xFFA0A0A0);

        // The filter is recomputed on each frame to decide whether to show the empty-result
        // message.
        if (filteredMobs().isEmpty()) {
            graphics.centeredText(this.font,
                    Component.translatable("showalwaysnametags.configuration.no_results"),
                    this.width / 2, LIST_TOP + 6, 0xFFA0A0A0);
        }

        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        if (mouseY >= LIST_TOP && mouseY < this.height - LIST_BOTTOM_MARGIN) {
            // One row per scroll step: positive scrollY moves up by decreasing the offset, floored
            // at 0; the upper bound is applied in rebuildMobButtons.
            scrollOffset = Math.max(0, scrollOffset - (int) Math.signum(scrollY));
            rebuildMobButtons();
            return true;
        }
        return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }

    private void rebuildMobButtons() {
        for (Button button : mobButtons) {
            this.removeWidget(button);
        }
        mobButtons.clear();

        List<MobEntry> matches = filteredMobs();
        // For example, height 240 gives (240 - 48 - 122) / 22 = 3 rows; at least one row is kept
        // on very short windows.
        int visibleRows = Math.max(1, (this.height - LIST_BOTTOM_MARGIN - LIST_TOP) / ROW_HEIGHT);
        // Clamps so the last page stays full: 10 matches with 3 rows cap the offset at 7.
        scrollOffset = Math.min(scrollOffset, Math.max(0, matches.size() - visibleRows));

        int centerX = this.width / 2;
        // With the offset clamped this is never negative, and an empty match list builds no
        // buttons.
        int rowCount = Math.min(visibleRows, matches.size() - scrollOffset);
        for (int row = 0; row < rowCount; row++) {
            MobEntry entry = matches.get(scrollOffset + row);
            Component label = Component.translatable(isEnabled(entry)
                    ? "showalwaysnametags.configuration.mob_enabled"
                    : "showalwaysnametags.configuration.mob_disabled", entry.name());
            Button button = this.addRenderableWidget(Button.builder(label, ignored -> toggle(entry))
                    .bounds(centerX - 150, LIST_TOP + row * ROW_HEIGHT, 300, 20)
                    .build());
            mobButtons.add(button);
        }
    }

    private List<MobEntry> filteredMobs() {
        // A missing box counts as an empty query; the lowercased, trimmed text is matched against
        // both display name and id.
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
        return (int) mobs.stream().filter(this::isEnabled).count();
    }

    private void toggle(MobEntry entry) {
        // Leaving wildcard mode first expands "*" into every listed id, so clicking Zombie while
        // all are enabled leaves every mob on except the zombie.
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
        // Writes "*" in wildcard mode; otherwise the ids follow the list's name order.
        List<String> enabledMobs = allEnabled
                ? List.of("*")
                : mobs.stream().map(MobEntry::id).filter(enabledMobIds::contains).toList();
        ShowAlwaysNameTagsConfig.ENABLED_MOBS.set(enabledMobs);
        ShowAlwaysNameTagsConfig.SHOW_THROUGH_WALLS.set(showThroughWalls);
        ShowAlwaysNameTagsConfig.LIMIT_NAME_TAGS.set(limitNameTags);
        ShowAlwaysNameTagsConfig.NAME_TAG_LIMIT_PER_TYPE.set(nameTagLimitPerType);
        // Persists the four values just set; the client handlers read them on their next call.
        ShowAlwaysNameTagsConfig.SPEC.save();
        minecraft.gui.setScreen(parent);
    }

    private Component throughWallsLabel() {
        return Component.translatable(showThroughWalls
                ? "showalwaysnametags.configuration.through_walls_enabled"
                : "showalwaysnametags.configuration.through_walls_disabled");
    }

    private record MobEntry(String id, String name) {
    }
}
