package com.fendano.legacy;

import static net.minecraft.client.main.Main.newLevel;
import static net.minecraft.client.main.Main.spawn;
import static net.minecraft.client.renderer.entity.NameTagRenderer.render;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class LoadTest {

    @Test
    void firstStartWritesTheDefaultsAndEditedValuesHoldOnTheNextStart() throws Exception {
        Files.deleteIfExists(TestHost.CONFIG);
        TestHost.startAsIs();
        String written = TestHost.config();
        assertTrue(written.contains("enabled_mobs = [\"*\"]"), written);
        assertTrue(written.contains("show_through_walls = true"), written);

        Files.writeString(TestHost.CONFIG, written.replace("show_through_walls = true", "show_through_walls = false"));
        TestHost.startAsIs();
        assertTrue(render(spawn(newLevel(), "zombie@2,0,0")).discrete());
    }
}
