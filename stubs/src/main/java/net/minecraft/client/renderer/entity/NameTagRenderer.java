// Stand-in for the part of the game's entity renderer that draws name tags.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.util.TriState;
import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.client.event.RenderNameTagEvent;
import net.neoforged.neoforge.common.NeoForge;

public final class NameTagRenderer {

    /** A tag as drawn: its text, whether it hides behind blocks, and the pose it was drawn with. */
    public record NameTag(String text, boolean discrete, PoseStack pose) {}

    private NameTagRenderer() {}

    /** Renders one entity's tag for a frame, as the game does; null when no tag shows. */
    public static NameTag render(Entity entity) {
        EntityRenderState state = new EntityRenderState();
        state.entityType = entity.getType();
        state.distanceToCameraSq = entity.distanceToSqr(Minecraft.getInstance().player);

        RenderNameTagEvent.CanRender canRender = NeoForge.EVENT_BUS.post(
                new RenderNameTagEvent.CanRender(entity, state, entity.getCustomName()));
        // Left at DEFAULT, only a custom name shows.
        boolean shown = canRender.canRender() == TriState.TRUE
                || canRender.canRender() == TriState.DEFAULT && entity.getCustomName() != null;
        if (!shown) {
            return null;
        }

        state.nameTag = canRender.getContent();
        PoseStack pose = new PoseStack();
        NeoForge.EVENT_BUS.post(new RenderNameTagEvent.DoRender(state, state.nameTag, pose));
        return new NameTag(state.nameTag.getString(), state.isDiscrete, pose);
    }
}
