// Stand-in for the game's registries: a dozen vanilla entity types, Mobs or not, with their
// categories.
package net.minecraft.core.registries;

import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;

public class BuiltInRegistries {

    /**
     * Only the fourteen types below are registered, where the game's entity type registry holds
     * every vanilla type.
     */
    public static final Registry<EntityType<?>> ENTITY_TYPE = new Registry<>();

    static {
        register(MobCategory.MONSTER, true, List.of("zombie", "skeleton", "creeper", "spider"));
        register(MobCategory.CREATURE, true, List.of("cow", "pig", "sheep", "chicken"));
        register(MobCategory.AMBIENT, true, List.of("bat"));
        register(MobCategory.MISC, true, List.of("villager", "iron_golem"));
        register(MobCategory.MISC, false, List.of("armor_stand", "item", "player"));
    }

    private static void register(MobCategory category, boolean mob, List<String> paths) {
        for (String path : paths) {
            ENTITY_TYPE.register(Identifier.parse(path), new EntityType<>(category, mob));
        }
    }
}
