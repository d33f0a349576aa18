// Stand-in for Minecraft's block sound types; see README.md.
package net.minecraft.world.level.block;

public enum SoundType { METAL, COPPER, STONE }
