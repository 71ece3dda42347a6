/*
 * Client-side listeners on the name-tag render events. CanRender decides per mob whether a tag is
 * drawn. It hides tags beyond the configured distance or for mobs not in a level, leaves disabled
 * types untouched, and hides mobs outside their type's nearest-N ranking. Otherwise it forces the
 * tag, using the type name when there is no content. DoRender then adjusts see-through state and
 * scales the pose stack by distance for enabled types. The ranking lives in static maps that are
 * rebuilt whenever the level, player, four-tick time bucket, limit or distance changes.
 */
package com.fendano.legacy;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.util.Mth;
import net.minecraft.util.TriState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderNameTagEvent;

@EventBusSubscriber(modid = ShowAlwaysNameTags.MODID, value = Dist.CLIENT)
public class ShowAlwaysNameTagsClient {
    /**
     * Entity ids allowed to show a tag, keyed by type. Valid only for the cached keys below.
     */
    private static final Map<EntityType<?>, Set<Integer>> ALLOWED_TAG_ENTITY_IDS = new HashMap<>();
    private static Level cachedLevel;
    private static LocalPlayer cachedPlayer;
    private static long cachedGameTime = Long.MIN_VALUE;
    /**
     * The limit and distance sentinels lie outside their config ranges (1..1000 and 16..512), so
     * the first check always differs and triggers a rebuild.
     */
    private static int cachedLimit = -1;
    private static int cachedRenderDistance = -1;

    @SubscribeEvent
    public static void showMobNameTags(RenderNameTagEvent.CanRender event) {
        if (event.getEntity() instanceof Mob mob) {
            // Compared in squared form. For example, a distance of 512 becomes 262144.
            if (!mob.isAddedToLevel()
                    || event.getEntityRenderState().distanceToCameraSq > Mth.square(ShowAlwaysNameTagsConfig.NAME_TAG_RENDER_DISTANCE.get())) {
                event.setCanRender(TriState.FALSE);
                return;
            }

            if (!ShowAlwaysNameTagsConfig.isEnabled(mob)) {
                // Returning without setting a result leaves the event's default decision in place.
                return;
            }

            if (!isWithinNameTagLimit(mob)) {
                event.setCanRender(TriState.FALSE);
                return;
            }

            // Gives unnamed mobs their type's display name so they still get a tag.
            if (event.getOriginalContent() == null) {
                event.setContent(mob.getType().getDescription());
            }

            event.setCanRender(TriState.TRUE);
        }
    }

    @SubscribeEvent
    public static void showMobNameTagsThroughWalls(RenderNameTagEvent.DoRender event) {
        EntityRenderState renderState = event.getEntityRenderState();
        // A reference comparison: the tag is changed only when the event content is the same
        // object as the render state's name tag.
        if (renderState.nameTag == event.getContent()
                && renderState.entityType.getCategory() != MobCategory.MISC
                && ShowAlwaysNameTagsConfig.isEnabled(renderState.entityType)) {
            // Only vanilla-namespace types have their see-through flag overridden. Other
            // namespaces keep their own value.
            if ("minecraft".equals(BuiltInRegistries.ENTITY_TYPE.getKey(renderState.entityType).getNamespace())) {
                renderState.isDiscrete = !ShowAlwaysNameTagsConfig.SHOW_THROUGH_WALLS.get();
            }

            double distance = Math.sqrt(renderState.distanceToCameraSq);
            double renderDistance = ShowAlwaysNameTagsConfig.NAME_TAG_RENDER_DISTANCE.get();
            double farScale = ShowAlwaysNameTagsConfig.FAR_NAME_TAG_SCALE.get();
            // Linear from 1.0 at the camera to farScale at the render distance, clamped beyond it.
            // For example, farScale 3.0, distance 256 and limit 512 give 1 + 2 * 0.5 = 2.0.
            float scale = (float)(1.0 + (farScale - 1.0) * Mth.clamp(distance / renderDistance, 0.0, 1.0));
            // Skips the transform when it would not change anything.
            if (scale != 1.0f) {
                event.getPoseStack().scale(scale, scale, scale);
            }
        }
    }

    private static boolean isWithinNameTagLimit(Mob mob) {
        // With the limit off, or with no local player, every enabled mob passes.
        if (!ShowAlwaysNameTagsConfig.LIMIT_NAME_TAGS.get()) {
            return true;
        }

        LocalPlayer player = Minecraft.getInstance().player;
        if (player == null) {
            return true;
        }

        Level level = mob.level();
        int limit = ShowAlwaysNameTagsConfig.NAME_TAG_LIMIT_PER_TYPE.get();
        int renderDistance = ShowAlwaysNameTagsConfig.NAME_TAG_RENDER_DISTANCE.get();
        // Dividing by four makes ticks 100..103 share bucket 25, so the ranking is rebuilt at most
        // once per four ticks unless another key changes.
        long gameTime = level.getGameTime() / 4L;
        if (level != cachedLevel || player != cachedPlayer || gameTime != cachedGameTime
                || limit != cachedLimit || renderDistance != cachedRenderDistance) {
            cachedLevel = level;
            cachedPlayer = player;
            cachedGameTime = gameTime;
            cachedLimit = limit;
            cachedRenderDistance = renderDistance;
            rebuildAllowedTagEntityIds(level, player, limit, renderDistance, mob);
        }

        // A type absent from the last rebuild starts with an empty set here.
        Set<Integer> allowedIds = ALLOWED_TAG_ENTITY_IDS.computeIfAbsent(mob.getType(), ignored -> new HashSet<>());
        // A mob the cached ranking missed takes a free place while its type is under the limit.
        if (allowedIds.size() < limit) {
            allowedIds.add(mob.getId());
        }
        return allowedIds.contains(mob.getId());
    }

    /**
     * Collects enabled, in-level mobs within the distance. A box inflated by the distance narrows
     * the search, then a squared-distance check turns it into a sphere. The mobs are grouped by
     * type, and the ids of the nearest `limit` in each group are kept, ranked by squared distance
     * to the player.
     */
    private static void rebuildAllowedTagEntityIds(Level level, LocalPlayer player, int limit, int renderDistance, Mob currentMob) {
        ALLOWED_TAG_ENTITY_IDS.clear();
        List<Mob> candidates = new ArrayList<>(level.getEntitiesOfClass(
                Mob.class,
                player.getBoundingBox().inflate(renderDistance),
                candidate -> candidate.isAddedToLevel()
                        && candidate.distanceToSqr(player) <= Mth.square(renderDistance)
                        && ShowAlwaysNameTagsConfig.isEnabled(candidate)
        ));

        // Adds the mob that triggered the rebuild, so its type always gets a ranking that
        // considers it.
        if (!candidates.contains(currentMob)) {
            candidates.add(currentMob);
        }

        Map<EntityType<?>, List<Mob>> mobsByType = new HashMap<>();
        for (Mob candidate : candidates) {
            mobsByType.computeIfAbsent(candidate.getType(), ignored -> new ArrayList<>()).add(candidate);
        }

        mobsByType.forEach((type, mobs) -> {
            Set<Integer> allowedIds = new HashSet<>();
            mobs.stream()
                    .sorted(Comparator.comparingDouble(candidate -> candidate.distanceToSqr(player)))
                    .limit(limit)
                    .map(Entity::getId)
                    .forEach(allowedIds::add);
            ALLOWED_TAG_ENTITY_IDS.put(type, allowedIds);
        });
    }
}
