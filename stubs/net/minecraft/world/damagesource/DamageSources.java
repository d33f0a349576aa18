// Stand-in for Minecraft's DamageSources; see README.md.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.player.Player;

public final class DamageSources {
    public DamageSource lightningBolt() { return new DamageSource("lightning_bolt", null); }
    public DamageSource playerAttack(Player player) { return new DamageSource("player", player); }
}
