// Stand-in for Minecraft's ServerLevel: a Level on a server, with its fuel table and particles;
// see README.md.
package net.minecraft.server.level;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.FuelValues;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final FuelValues fuelValues = new FuelValues();

    public ServerLevel(MinecraftServer server) { this.server = server; }

    public MinecraftServer getServer() { return server; }
    public FuelValues fuelValues() { return fuelValues; }

    public <T extends ParticleOptions> int sendParticles(T particle, double x, double y, double z, int count,
                                                         double dx, double dy, double dz, double speed) {
        // Sends nothing and returns count; the game returns how many players received them.
        return count;
    }

    /** A player who joins the level joins the server's player list too. */
    @Override public boolean addFreshEntity(Entity entity) {
        if (entity instanceof Player player) server.getPlayerList().getPlayers().add(player);
        return super.addFreshEntity(entity);
    }
}
