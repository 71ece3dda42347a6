/*
 * Checks that name tags vanish past the configured render distance, that their scale grows with
 * distance toward the far scale, and that the advanced config sliders step and save both settings.
 * Each level has the player at the origin, so an entity's x is its distance to the camera.
 */
package com.fendano.legacy;

import static net.minecraft.client.main.Main.lines;
import static net.minecraft.client.main.Main.newLevel;
import static net.minecraft.client.main.Main.spawn;
import static net.minecraft.client.renderer.entity.NameTagRenderer.render;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;

class RenderDistanceAndScaleTest {

    /**
     * Spawns an unnamed zombie x blocks from the player and returns the scale the tag handlers
     * left on its pose.
     */
    private static float[] scaleAt(Level level, int x) {
        return render(spawn(level, "zombie@" + x + ",0,0")).pose().getScale();
    }

    /** Moves the slider on the advanced screen to each position and checks the label it shows. */
    private static void slide(String label, double[] positions, String[] shown) throws Exception {
        TestHost.openConfigScreen(360);
        TestHost.press("Advanced...");
        AbstractSliderButton slider = TestHost.widget(AbstractSliderButton.class, label);
        for (int i = 0; i < positions.length; i++) {
            slider.moveTo(positions[i]);
            assertTrue(lines(TestHost.screen()).contains("[" + label + shown[i] + "]"), shown[i]);
        }
        // The first Done leaves the advanced screen; the second, on the main screen, is the one
        // the tests expect to write the config.
        TestHost.press("Done");
        TestHost.press("Done");
    }

    @Test
    void tagsBeyondTheRenderDistanceOrOffTheLevelAreHidden() throws Exception {
        TestHost.start("name_tag_render_distance = 32");
        Level level = newLevel();
        assertNotNull(render(spawn(level, "zombie@32,0,0")));
        // One block past the limit hides even a custom-named tag.
        assertNull(render(spawn(level, "zombie@33,0,0=Far")));
        // Created but never added to the level, so it gets no tag though it stands on the player's
        // position.
        assertNull(render(BuiltInRegistries.ENTITY_TYPE.get(Identifier.parse("zombie")).create(level)));
    }

    @Test
    void distanceSliderMovesInStepsOf16AndTheMainDoneSavesIt() throws Exception {
        // The slider clamps -1 to 0, the 16-block minimum.
        slide("Render distance: ", new double[] {-1, 1, 0.5}, new String[] {"16 blocks", "512 blocks", "272 blocks"});
        assertTrue(TestHost.config().contains("name_tag_render_distance = 272"));
    }

    @Test
    void scaleGrowsLinearlyFromTheCameraToTheRenderDistance() throws Exception {
        TestHost.start("name_tag_render_distance = 64\nfar_name_tag_scale = 3.0");
        Level level = newLevel();
        assertArrayEquals(new float[] {1, 1, 1}, scaleAt(level, 0));
        // Halfway, 32 of 64 blocks, gives 1 + (3 - 1) × 0.5 = 2.
        assertArrayEquals(new float[] {2, 2, 2}, scaleAt(level, 32));
        assertArrayEquals(new float[] {3, 3, 3}, scaleAt(level, 64));
    }

    @Test
    void scaleSliderMovesInTenthsAndTheMainDoneSavesIt() throws Exception {
        slide("Far scale: ", new double[] {-1, 2, 0.5}, new String[] {"1.0", "4.0", "2.5"});
        assertTrue(TestHost.config().contains("far_name_tag_scale = 2.5"));
    }
}
