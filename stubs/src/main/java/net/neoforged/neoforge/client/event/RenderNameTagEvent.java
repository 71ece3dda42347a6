// Stand-in for the loader's name tag events: CanRender decides whether a tag shows and what it
// says, DoRender comes just before it is drawn.
package net.neoforged.neoforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.network.chat.Component;
import net.minecraft.util.TriState;
import net.minecraft.world.entity.Entity;
import net.neoforged.bus.api.Event;

public abstract class RenderNameTagEvent extends Event {

    private final EntityRenderState renderState;
    protected Component content;

    protected RenderNameTagEvent(EntityRenderState renderState, Component content) {
        this.renderState = renderState;
        this.content = content;
    }

    public EntityRenderState getEntityRenderState() {
        return this.renderState;
    }

    public Component getContent() {
        return this.content;
    }

    public static class CanRender extends RenderNameTagEvent {

        private final Entity entity;
        private final Component originalContent;
        private TriState canRender = TriState.DEFAULT;

        public CanRender(Entity entity, EntityRenderState renderState, Component originalContent) {
            super(renderState, originalContent);
            this.entity = entity;
            this.originalContent = originalContent;
        }

        public Entity getEntity() {
            return this.entity;
        }

        public Component getOriginalContent() {
            return this.originalContent;
        }

        public void setContent(Component content) {
            this.content = content;
        }

        public void setCanRender(TriState canRender) {
            this.canRender = canRender;
        }

        /** For the host: the answer, DEFAULT until a handler sets it. */
        public TriState canRender() {
            return this.canRender;
        }
    }

    public static class DoRender extends RenderNameTagEvent {

        private final PoseStack poseStack;

        public DoRender(EntityRenderState renderState, Component content, PoseStack poseStack) {
            super(renderState, content);
            this.poseStack = poseStack;
        }

        public PoseStack getPoseStack() {
            return this.poseStack;
        }
    }
}
