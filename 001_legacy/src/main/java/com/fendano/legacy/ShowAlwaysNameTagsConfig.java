/*
 * Declares the client-side config spec and answers whether an entity type is enabled. The static
 * block defines four values and then builds the spec. The isEnabled overloads read the
 * enabled-mobs list on each call, so values set through the spec are seen at the next call.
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
    /**
     * Entity ids as strings, where "*" enables every vanilla type; non-string entries fail
     * validation and new entries default to "*".
     */
    public static final ModConfigSpec.ConfigValue<List<? extends String>> ENABLED_MOBS;
    public static final ModConfigSpec.BooleanValue SHOW_THROUGH_WALLS;
    public static final ModConfigSpec.BooleanValue LIMIT_NAME_TAGS;
    public static final ModConfigSpec.IntValue NAME_TAG_LIMIT_PER_TYPE;

    static {
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();

        ENABLED_MOBS = builder
                .comment("Vanilla mob IDs whose name tags should always be shown. Use * to enable all vanilla mobs.")
                .defineList("enabled_mobs", List.of("*"), () -> "*", value -> value instanceof String);
        SHOW_THROUGH_WALLS = builder
                .comment("Show enabled vanilla mob name tags through blocks.")
                .define("show_through_walls", true);
        LIMIT_NAME_TAGS = builder
                .comment("Limit the number of visible name tags per mob type.")
                .define("limit_name_tags", false);
        NAME_TAG_LIMIT_PER_TYPE = builder
                .comment("Maximum number of visible name tags for each mob type.")
                .defineInRange("name_tag_limit_per_type", 10, 1, 1000);

        SPEC = builder.build();
    }

    private ShowAlwaysNameTagsConfig() {
    }

    public static boolean isEnabled(Mob mob) {
        return isEnabled(mob.getType());
    }

    /**
     * Vanilla entity IDs can be enabled individually, and "*" enables every vanilla entity.
     * Entities outside the "minecraft" namespace are always treated as enabled.
     */
    public static boolean isEnabled(EntityType<?> entityType) {
        // Only the namespace and the full id string are compared below.
        Identifier id = BuiltInRegistries.ENTITY_TYPE.getKey(entityType);
        if (!"minecraft".equals(id.getNamespace())) {
            return true;
        }

        List<? extends String> enabledMobs = ENABLED_MOBS.get();
        // Matching uses the full id, for example "minecraft:zombie", not the path alone.
        return enabledMobs.contains("*") || enabledMobs.contains(id.toString());
    }
}
