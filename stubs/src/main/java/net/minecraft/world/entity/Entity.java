// Stand-in for the game's entity: a type, an id, a place in a level and an optional custom name.
package net.minecraft.world.entity;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class Entity {

    private static int nextId;

    private final EntityType<?> type;
    private final Level level;
    private final int id = nextId++;
    private boolean addedToLevel;
    private double x;
    private double y;
    private double z;
    private Component customName;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public int getId() {
        return this.id;
    }

    public EntityType<?> getType() {
        return this.type;
    }

    public Level level() {
        return this.level;
    }

    public double distanceToSqr(Entity other) {
        double dx = this.x - other.x;
        double dy = this.y - other.y;
        double dz = this.z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }

    /** A box 0.6 wide and 1.8 high standing on the entity's position. */
    public AABB getBoundingBox() {
        return new AABB(this.x - 0.3, this.y, this.z - 0.3, this.x + 0.3, this.y + 1.8, this.z + 0.3);
    }

    public boolean isAddedToLevel() {
        return this.addedToLevel;
    }

    /** For the host: the level calls this when it adds the entity. */
    public void onAddedToLevel() {
        this.addedToLevel = true;
    }

    /** For the host. */
    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** For the host: the name given with a name tag, or null. */
    public Component getCustomName() {
        return this.customName;
    }

    /** For the host. */
    public void setCustomName(Component customName) {
        this.customName = customName;
    }
}
