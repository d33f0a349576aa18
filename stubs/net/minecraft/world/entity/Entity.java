// Stand-in for Minecraft's Entity: a position, a box, fire and fall state; see README.md.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private final UUID uuid = UUID.randomUUID();
    private final double width;
    private final double height;
    protected Level level;
    private Vec3 position = new Vec3(0, 0, 0);
    private boolean onGround = true;
    private int remainingFireTicks;
    public double fallDistance;

    protected Entity(double width, double height) {
        this.width = width;
        this.height = height;
    }

    public Level level() { return level; }
    public void setLevel(Level level) { this.level = level; }
    public UUID getUUID() { return uuid; }
    public Vec3 position() { return position; }
    public void setPos(double x, double y, double z) { position = new Vec3(x, y, z); }
    public boolean onGround() { return onGround; }
    public void setOnGround(boolean onGround) { this.onGround = onGround; }
    public AABB getBoundingBox() {
        return new AABB(position.x - width / 2, position.y, position.z - width / 2, position.x + width / 2, position.y + height, position.z + width / 2);
    }
    public boolean isPickable() { return false; }
    /**
     * This ignores the damage and returns false; in the game each entity class supplies its own
     * damage handling.
     */
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) { return false; }
    public void igniteForSeconds(float seconds) { remainingFireTicks = Math.max(remainingFireTicks, (int) (seconds * 20)); }
    public int getRemainingFireTicks() { return remainingFireTicks; }
    public double distanceToSqr(Vec3 point) { return position.distanceToSqr(point); }
}
