// Stand-in for Minecraft's player Abilities; see README.md.
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean mayfly;
    public boolean flying;
}
