// Stand-in for the game's level: the entities added to it and its game time.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;

public class Level {

    private final List<Entity> entities = new ArrayList<>();
    private long gameTime;

    public long getGameTime() {
        return this.gameTime;
    }

    /** Entities of that class whose box meets the area and that pass the filter. */
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area, Predicate<? super T> filter) {
        return this.entities.stream()
                .filter(type::isInstance)
                .map(type::cast)
                .filter(entity -> entity.getBoundingBox().intersects(area))
                .filter(filter)
                .toList();
    }

    /** For the host. */
    public void addEntity(Entity entity) {
        this.entities.add(entity);
        entity.onAddedToLevel();
    }

    /** For the host: one game tick passes. */
    public void tick() {
        this.gameTime++;
    }
}
