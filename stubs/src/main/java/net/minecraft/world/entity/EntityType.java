// Stand-in for the game's entity type: its category, its name, and whether it makes Mobs.
package net.minecraft.world.entity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {

    private final MobCategory category;
    private final boolean mob;

    /** For the host: a type whose entities are Mobs when mob is true. */
    public EntityType(MobCategory category, boolean mob) {
        this.category = category;
        this.mob = mob;
    }

    public MobCategory getCategory() {
        return this.category;
    }

    public Component getDescription() {
        Identifier id = BuiltInRegistries.ENTITY_TYPE.getKey(this);
        return Component.translatable("entity." + id.getNamespace() + "." + id.path());
    }

    /** For the host: a new entity of this type in the level, not yet added to it. */
    public Entity create(Level level) {
        return this.mob ? new Mob(this, level) : new Entity(this, level);
    }
}
