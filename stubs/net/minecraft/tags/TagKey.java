// Stand-in for Minecraft's TagKey; see README.md.
package net.minecraft.tags;

public record TagKey<T>(String name) {}
