// Stand-in for Minecraft's ChatFormatting colours; see README.md.
package net.minecraft;

/**
 * Only two of the game's colours exist here.
 */
public enum ChatFormatting { AQUA, GRAY }
