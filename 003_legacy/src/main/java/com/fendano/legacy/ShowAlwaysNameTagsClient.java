/*
 * Forces name tags on for mob types the config enables, and sets whether those tags draw through
 * blocks. The CanRender handler decides visibility and supplies a default label. The DoRender
 * handler only adjusts discreteness on the render state, and only for vanilla types outside MISC.
 */
package com.fendano.legacy;

import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.util.TriState;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderNameTagEvent;

@EventBusSubscriber(modid = ShowAlwaysNameTags.MODID, value = Dist.CLIENT)
public class ShowAlwaysNameTagsClient {

    @SubscribeEvent
    public static void showMobNameTags(RenderNameTagEvent.CanRender event) {
        // Entities that are not mobs keep their normal name tag behaviour.
        if (event.getEntity() instanceof Mob mob) {
            if (!ShowAlwaysNameTagsConfig.isEnabled(mob)) {
                return;
            }

            // A mob without a custom name gets its type's display name, so an unnamed zombie still
            // shows a label.
            if (event.getOriginalContent() == null) {
                event.setContent(mob.getType().getDescription());
            }
            event.setCanRender(TriState.TRUE);
        }
    }

    @SubscribeEvent
    public static void showMobNameTagsThroughWalls(RenderNameTagEvent.DoRender event) {
        EntityRenderState renderState = event.getEntityRenderState();
        // The reference check skips tags whose content differs from the render state's tag. The
        // MISC and namespace checks are needed because isEnabled returns true for every
        // non-minecraft type.
        if (renderState.nameTag == event.getContent()
                && renderState.entityType.getCategory() != MobCategory.MISC
                && "minecraft".equals(BuiltInRegistries.ENTITY_TYPE.getKey(renderState.entityType).getNamespace())
                && ShowAlwaysNameTagsConfig.isEnabled(renderState.entityType)) {
            // Discrete tags are hidden behind blocks, so this flag is the inverse of the setting.
            renderState.isDiscrete = !ShowAlwaysNameTagsConfig.SHOW_THROUGH_WALLS.get();
        }
    }
}
