package com.fendano.legacy;

import static net.minecraft.client.main.Main.newLevel;
import static net.minecraft.client.main.Main.spawn;
import static net.minecraft.client.renderer.entity.NameTagRenderer.render;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;

class NameTagLimitTest {

    @Test
    void onlyTheNearestMobsOfEachTypeKeepATag() throws Exception {
        TestHost.start("limit_name_tags = true\nname_tag_limit_per_type = 2");
        Level level = newLevel();
        // The whole world is in place before the first tag of the frame is drawn.
        List<Entity> zombies = List.of(spawn(level, "zombie@6,0,0=Named"), spawn(level, "zombie@2,0,0"),
                spawn(level, "zombie@8,0,0"), spawn(level, "zombie@4,0,0"));
        Entity cow = spawn(level, "cow@10,0,0");

        assertNull(render(zombies.get(0)));
        assertNotNull(render(zombies.get(1)));
        assertNull(render(zombies.get(2)));
        assertNotNull(render(zombies.get(3)));
        assertNotNull(render(cow));
    }

    @Test
    void withTheLimitOffEveryEnabledMobKeepsItsTag() throws Exception {
        TestHost.start("limit_name_tags = false\nname_tag_limit_per_type = 1");
        Level level = newLevel();
        Entity near = spawn(level, "zombie@2,0,0");
        Entity far = spawn(level, "zombie@4,0,0");
        assertNotNull(render(near));
        assertNotNull(render(far));
    }
}
