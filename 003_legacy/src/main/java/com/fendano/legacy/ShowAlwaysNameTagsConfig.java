/*
 * Defines the client config spec: a list of vanilla mob IDs, where "*" enables them all, and a
 * through-walls switch. The values are built once in the static initializer. isEnabled answers
 * whether a given mob or entity type is enabled.
 */
package com.fendano.legacy;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public final class ShowAlwaysNameTagsConfig {

    public static final ModConfig.Type SPEC_TYPE = ModConfig.Type.CLIENT;
    public static final ModConfigSpec SPEC;
    public static final ModConfigSpec.ConfigValue<List<? extends String>> ENABLED_MOBS;
    public static final ModConfigSpec.BooleanValue SHOW_THROUGH_WALLS;

    static {
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();
        // The default is the wildcard. New list entries default to "*", and any String is
        // accepted, so a mistyped ID is kept but matches nothing.
        ENABLED_MOBS = builder
                .comment("Vanilla mob IDs whose name tags should always be shown. Use * to enable all vanilla mobs.")
                .defineList(
                        "enabled_mobs",
                        List.of("*"),
                        () -> "*",
                        value -> value instanceof String);
        SHOW_THROUGH_WALLS = builder
                .comment("Show enabled vanilla mob name tags through blocks.")
                .define("show_through_walls", true);
        SPEC = builder.build();
    }

    private ShowAlwaysNameTagsConfig() {}

    public static boolean isEnabled(Mob mob) {
        return isEnabled(mob.getType());
    }

    /**
     * Example: a type keyed minecraft:zombie is enabled only if the list holds "*" or
     * "minecraft:zombie". Any type outside the minecraft namespace returns true whatever the list
     * holds.
     */
    public static boolean isEnabled(EntityType<?> entityType) {
        Identifier id = BuiltInRegistries.ENTITY_TYPE.getKey(entityType);
        if (!"minecraft".equals(id.getNamespace())) {
            return true;
        }

        List<? extends String> enabledMobs = ENABLED_MOBS.get();
        return enabledMobs.contains("*") || enabledMobs.contains(id.toString());
    }
}
