// Stand-in for the game's per-frame render state of one entity.
package net.minecraft.client.renderer.entity.state;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;

public class EntityRenderState {

    public EntityType<?> entityType;
    public Component nameTag;
    public boolean isDiscrete;
    public double distanceToCameraSq;
}
