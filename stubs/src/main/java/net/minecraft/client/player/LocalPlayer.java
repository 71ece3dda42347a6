// Stand-in for the game's player on this client.
package net.minecraft.client.player;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class LocalPlayer extends Entity {

    public LocalPlayer(Level level) {
        super(BuiltInRegistries.ENTITY_TYPE.get(Identifier.parse("player")), level);
    }
}
