// Stand-in for Minecraft's map colours; see README.md.
package net.minecraft.world.level.material;

public enum MapColor { METAL, COLOR_CYAN, COLOR_ORANGE, COLOR_BLUE }
