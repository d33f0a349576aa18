// Stand-in for Minecraft's EquipmentSlot; see README.md.
package net.minecraft.world.entity;

public enum EquipmentSlot { MAINHAND, OFFHAND, FEET, LEGS, CHEST, HEAD }
