// Stand-in for Minecraft's tool materials; see README.md.
package net.minecraft.world.item;

public enum ToolMaterial { DIAMOND }
