// Stand-in for Minecraft's TooltipFlag (normal or advanced tooltips); see README.md.
package net.minecraft.world.item;

public enum TooltipFlag { NORMAL, ADVANCED }
