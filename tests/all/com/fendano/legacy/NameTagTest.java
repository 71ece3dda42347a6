package com.fendano.legacy;

import static net.minecraft.client.main.Main.newLevel;
import static net.minecraft.client.main.Main.spawn;
import static net.minecraft.client.renderer.entity.NameTagRenderer.render;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;

class NameTagTest {

    @Test
    void enabledMobsAlwaysShowATagAndOthersKeepTheDefault() throws Exception {
        TestHost.start("enabled_mobs = [\"minecraft:zombie\", \"minecraft:cow\"]");
        Level level = newLevel();
        assertEquals("Zombie", render(spawn(level, "zombie@2,0,0")).text());
        assertEquals("Bessie", render(spawn(level, "cow@3,0,0=Bessie")).text());
        // Not enabled, or not a Mob: only a custom name shows, as in the game.
        assertNull(render(spawn(level, "pig@4,0,0")));
        assertEquals("Babe", render(spawn(level, "pig@4,0,0=Babe")).text());
        assertNull(render(spawn(level, "armor_stand@1,0,0")));
    }

    @Test
    void throughWallsAppliesToEnabledVanillaTypesOutsideMisc() throws Exception {
        TestHost.start("show_through_walls = false\nenabled_mobs = [\"minecraft:zombie\", \"minecraft:villager\"]");
        Level level = newLevel();
        assertTrue(render(spawn(level, "zombie@2,0,0")).discrete());
        assertFalse(render(spawn(level, "villager@2,0,0")).discrete());
        assertFalse(render(spawn(level, "cow@2,0,0=Bessie")).discrete());
        assertFalse(render(spawn(level, "othermod:ghost@2,0,0")).discrete());
    }
}
