// Stand-in for the game's Mob: a living entity with its own behaviour, here no more than an Entity.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class Mob extends Entity {

    public Mob(EntityType<?> type, Level level) {
        super(type, level);
    }
}
