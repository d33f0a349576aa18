// Stand-in for Minecraft's LivingEntity: an entity with health that damage lowers; see README.md.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;

public abstract class LivingEntity extends Entity {
    private float health = 20.0F;

    protected LivingEntity(double width, double height) { super(width, height); }

    public float getHealth() { return health; }
    @Override public boolean isPickable() { return true; }
    /**
     * The full amount comes off health; armour and invulnerability time are not applied.
     */
    @Override public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        health = Math.max(0.0F, health - amount);
        return true;
    }
}
