/*
 * Hooks two client name-tag render events so mobs of enabled types always get a tag, optionally
 * capped to the nearest N per type. The handlers also decide whether those tags show through
 * blocks. The CanRender handler forces the tag on or off and supplies the type name when there is
 * no content. The DoRender handler then sets the render state's discrete flag. The cap ranks mobs
 * around the local player once per change of level, player, game tick or limit. The chosen ids go
 * into a static map that later calls in the same tick read and top up.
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
import net.minecraft.util.TriState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderNameTagEvent;

/**
 * Client-only event handling for Show Always Name Tags.
 */
@EventBusSubscriber(modid = ShowAlwaysNameTags.MODID, value = Dist.CLIENT)
public class ShowAlwaysNameTagsClient {
    /**
     * Per type, ids of mobs allowed a tag for the cached tick; cleared and refilled by
     * rebuildAllowedTagEntityIds and grown by isWithinNameTagLimit.
     */
    private static final Map<EntityType<?>, Set<Integer>> ALLOWED_TAG_ENTITY_IDS = new HashMap<>();
    private static Level cachedLevel;
    private static LocalPlayer cachedPlayer;
    /**
     * Sentinels no real game time or configured limit (at least 1) can equal, so the first call
     * always rebuilds the ranking.
     */
    private static long cachedGameTime = Long.MIN_VALUE;
    private static int cachedLimit = -1;

    @SubscribeEvent
    public static void showMobNameTags(RenderNameTagEvent.CanRender event) {
        // Non-mob entities keep their default name tag behaviour.
        if (!(event.getEntity() instanceof Mob mob)) {
            return;
        }

        if (!ShowAlwaysNameTagsConfig.isEnabled(mob)) {
            return;
        }

        // Over the cap the tag is forced off, whether or not the mob has content of its own.
        if (!isWithinNameTagLimit(mob)) {
            event.setCanRender(TriState.FALSE);
            return;
        }

        // Fall back to the entity type name when the mob has no name tag content of its own
        if (event.getOriginalContent() == null) {
            event.setContent(mob.getType().getDescription());
        }
        // Forces the tag on for every enabled mob that passed the cap.
        event.setCanRender(TriState.TRUE);
    }

    @SubscribeEvent
    public static void showMobNameTagsThroughWalls(RenderNameTagEvent.DoRender event) {
        EntityRenderState entityRenderState = event.getEntityRenderState();

        // Acts only when the render state's tag is the very object this event carries. It is also
        // limited to vanilla types outside MISC that are enabled, the same set the config screen
        // lists.
        if (entityRenderState.nameTag == event.getContent()
                && entityRenderState.entityType.getCategory() != MobCategory.MISC
                && "minecraft".equals(BuiltInRegistries.ENTITY_TYPE.getKey(entityRenderState.entityType).getNamespace())
                && ShowAlwaysNameTagsConfig.isEnabled(entityRenderState.entityType)) {
            // A discrete tag is hidden behind blocks, so the flag is the inverse of the setting.
            entityRenderState.isDiscrete = !ShowAlwaysNameTagsConfig.SHOW_THROUGH_WALLS.get();
        }
    }

    /**
     * Caps high-population mobs so each entity type keeps only the closest configured number of tags.
     */
    private static boolean isWithinNameTagLimit(Mob mob) {
        if (!ShowAlwaysNameTagsConfig.LIMIT_NAME_TAGS.get()) {
            return true;
        }

        LocalPlayer player = Minecraft.getInstance().player;
        if (player == null) {
            return true;
        }

        Level level = mob.level();
        int configuredLimit = ShowAlwaysNameTagsConfig.NAME_TAG_LIMIT_PER_TYPE.get();
        long gameTime = level.getGameTime();

        // Any change of level, player, tick or limit invalidates the ranking; otherwise every mob
        // rendered in the same tick reuses it.
        if (level != cachedLevel
                || player != cachedPlayer
                || gameTime != cachedGameTime
                || configuredLimit != cachedLimit) {
            cachedLevel = level;
            cachedPlayer = player;
            cachedGameTime = gameTime;
            cachedLimit = configuredLimit;
            rebuildAllowedTagEntityIds(level, player, configuredLimit, mob);
        }

        // Types absent from the ranking get an empty set here, so the top-up below can fill it.
        Set<Integer> allowedEntityIds = ALLOWED_TAG_ENTITY_IDS.computeIfAbsent(mob.getType(), ignored -> new HashSet<>());
        // A mob the cached ranking missed takes a free place while its type is under the limit;
        // an id not among the nearest of a full type gets no tag.
        if (allowedEntityIds.size() < configuredLimit) {
            allowedEntityIds.add(mob.getId());
        }
        // Example with limit 3 and a set {4, 9}: id 12 is added and allowed, making the set full,
        // and id 15 is then refused.
        return allowedEntityIds.contains(mob.getId());
    }

    private static void rebuildAllowedTagEntityIds(Level level, LocalPlayer player, int configuredLimit, Mob currentMob) {
        ALLOWED_TAG_ENTITY_IDS.clear();

        // Ranks only mobs within 512 blocks of the player's box in each direction.
        AABB searchArea = player.getBoundingBox().inflate(512.0);
        List<Mob> enabledMobs = new ArrayList<>(level.getEntitiesOfClass(
                Mob.class,
                searchArea,
                ShowAlwaysNameTagsConfig::isEnabled
        ));

        // The mob being rendered is always ranked, even when the area search did not return it.
        if (!enabledMobs.contains(currentMob)) {
            enabledMobs.add(currentMob);
        }

        Map<EntityType<?>, List<Mob>> mobsByType = new HashMap<>();
        for (Mob enabledMob : enabledMobs) {
            mobsByType.computeIfAbsent(enabledMob.getType(), ignored -> new ArrayList<>()).add(enabledMob);
        }

        mobsByType.forEach((type, mobs) -> {
            Set<Integer> allowedEntityIds = new HashSet<>();
            // Squared distance gives the same order as real distance. For example, limit 2 with
            // cows at 3, 10 and 40 blocks keeps the first two ids.
            mobs.stream()
                    .sorted(Comparator.comparingDouble(mob -> mob.distanceToSqr(player)))
                    .limit(configuredLimit)
                    .map(Entity::getId)
                    .forEach(allowedEntityIds::add);
            ALLOWED_TAG_ENTITY_IDS.put(type, allowedEntityIds);
        });
    }
}
