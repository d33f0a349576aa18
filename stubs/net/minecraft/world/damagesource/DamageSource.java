// Stand-in for Minecraft's DamageSource: what caused the damage, and who; see README.md.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public record DamageSource(String type, Entity attacker) {}
