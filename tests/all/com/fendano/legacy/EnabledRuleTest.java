package com.fendano.legacy;

import static net.minecraft.client.main.Main.newLevel;
import static net.minecraft.client.main.Main.spawn;
import static net.minecraft.client.renderer.entity.NameTagRenderer.render;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;

class EnabledRuleTest {

    @Test
    void fullIdsOrTheStarEnableVanillaTypesAndOtherNamespacesAlwaysCount() throws Exception {
        TestHost.start("enabled_mobs = [\"minecraft:zombie\", \"cow\"]");
        Level level = newLevel();
        assertNotNull(render(spawn(level, "zombie@2,0,0")));
        // Entries must be full ids: "cow" is not minecraft:cow.
        assertNull(render(spawn(level, "cow@2,0,0")));
        assertNull(render(spawn(level, "skeleton@2,0,0")));
        assertNotNull(render(spawn(level, "othermod:ghost@2,0,0")));

        TestHost.start("enabled_mobs = [\"minecraft:zombie\", \"*\"]");
        assertNotNull(render(spawn(newLevel(), "skeleton@2,0,0")));
    }
}
