// Stand-in for Minecraft's InteractionHand; see README.md.
package net.minecraft.world;

public enum InteractionHand { MAIN_HAND, OFF_HAND }
