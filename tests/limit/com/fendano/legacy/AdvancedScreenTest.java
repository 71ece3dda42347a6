package com.fendano.legacy;

import static net.minecraft.client.main.Main.lines;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class AdvancedScreenTest {

    private Screen main;

    @BeforeEach
    void openFromTheMainScreen() throws Exception {
        this.main = TestHost.openConfigScreen(360);
        TestHost.press("Advanced...");
        assertNotSame(this.main, TestHost.screen());
    }

    @Test
    void doneRefusesABadLimitAndAGoodOneIsSavedByTheMainDone() throws Exception {
        Screen advanced = TestHost.screen();
        assertTrue(lines(advanced).contains("Advanced Name Tag Settings"));
        EditBox limit = TestHost.widget(EditBox.class, "Tag limit");
        for (String bad : List.of("", "abc", "0", "1001")) {
            limit.setValue(bad);
            TestHost.press("Done");
            assertSame(advanced, TestHost.screen(), bad);
            assertTrue(lines(advanced).contains("Enter a whole number from 1 to 1000"), bad);
        }

        TestHost.press("Limit tags per mob type: Off");
        limit.setValue("5");
        TestHost.press("Done");
        assertSame(this.main, TestHost.screen());
        TestHost.press("Done");
        String saved = TestHost.config();
        assertTrue(saved.contains("limit_name_tags = true") && saved.contains("name_tag_limit_per_type = 5"), saved);
    }

    @Test
    void cancelDropsTheAdvancedChanges() throws Exception {
        TestHost.press("Limit tags per mob type: Off");
        TestHost.widget(EditBox.class, "Tag limit").setValue("7");
        TestHost.press("Cancel");
        assertSame(this.main, TestHost.screen());
        TestHost.press("Done");
        String saved = TestHost.config();
        assertTrue(saved.contains("limit_name_tags = false") && saved.contains("name_tag_limit_per_type = 10"), saved);
    }
}
