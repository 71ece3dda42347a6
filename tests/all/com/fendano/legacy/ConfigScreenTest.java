package com.fendano.legacy;

import static net.minecraft.client.main.Main.lines;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ConfigScreenTest {

    private Screen screen;

    @BeforeEach
    void openFromTheModsList() throws Exception {
        this.screen = TestHost.openConfigScreen(360);
    }

    private List<String> mobRows() {
        return lines(this.screen).stream().filter(line -> line.matches("\\[\\w+: tag (always shown|as usual)]")).toList();
    }

    private void search(String query) {
        TestHost.widget(EditBox.class, "Search").setValue(query);
    }

    @Test
    void listsVanillaNonMiscTypesByNameWithTheCountAndSearches() {
        assertEquals("Name Tag Settings", lines(this.screen).get(0));
        assertTrue(lines(this.screen).contains("Mobs whose tags always show: 9"));
        List<String> rows = this.mobRows();
        assertEquals("[Bat: tag always shown]", rows.get(0));
        assertEquals(rows.stream().sorted().toList(), rows);
        assertFalse(String.join("", rows).contains("Villager"));

        this.search("ZOMB");
        assertEquals(List.of("[Zombie: tag always shown]"), this.mobRows());
        this.search("minecraft:c");
        assertEquals(List.of("[Chicken: tag always shown]", "[Cow: tag always shown]", "[Creeper: tag always shown]"),
                this.mobRows());
        this.search("xyz");
        assertTrue(this.mobRows().isEmpty());
        assertTrue(lines(this.screen).contains("No mob matches the search"));
    }

    @Test
    void wheelOverTheListScrollsOneRowAStepClampedAtBothEnds() throws Exception {
        this.screen = TestHost.openConfigScreen(240);
        List<String> top = this.mobRows();

        assertTrue(this.screen.mouseScrolled(320, 150, 0, 1));
        assertEquals(top, this.mobRows());
        this.screen.mouseScrolled(320, 150, 0, -3);
        assertEquals(top.subList(1, top.size()), this.mobRows().subList(0, top.size() - 1));
        for (int step = 0; step < 20; step++) {
            this.screen.mouseScrolled(320, 150, 0, -1);
        }
        List<String> bottom = this.mobRows();
        assertEquals(top.size(), bottom.size());
        assertEquals("[Zombie: tag always shown]", bottom.get(bottom.size() - 1));
        // Off the list, the wheel moves nothing.
        assertFalse(this.screen.mouseScrolled(320, 10, 0, 1));
        assertEquals(bottom, this.mobRows());
    }

    @Test
    void doneSavesToggledMobsAndTheThroughWallsSetting() throws Exception {
        this.search("zombie");
        // Under "*", the first press expands to every listed mob, then turns this one off.
        TestHost.press("Zombie");
        assertEquals(List.of("[Zombie: tag as usual]"), this.mobRows());
        assertTrue(lines(this.screen).contains("Mobs whose tags always show: 8"));
        TestHost.press("Tags show through walls: On");
        assertTrue(lines(this.screen).contains("[Tags show through walls: Off]"));

        TestHost.press("Done");
        assertNull(TestHost.screen());
        String saved = TestHost.config();
        assertTrue(saved.contains("show_through_walls = false"), saved);
        assertTrue(saved.contains("\"minecraft:skeleton\""), saved);
        assertFalse(saved.contains("minecraft:zombie") || saved.contains("\"*\""), saved);
    }

    @Test
    void cancelChangesNothing() throws Exception {
        String before = TestHost.config();
        TestHost.press("Bat");
        TestHost.press("Tags show through walls");
        TestHost.press("Cancel");
        assertNull(TestHost.screen());
        assertEquals(before, TestHost.config());
    }
}
