// Stand-in for Minecraft's FeatureFlagSet; see README.md.
package net.minecraft.world.flag;

public final class FeatureFlagSet {}
