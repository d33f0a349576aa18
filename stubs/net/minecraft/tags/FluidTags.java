// Stand-in for Minecraft's FluidTags; see README.md.
package net.minecraft.tags;

import net.minecraft.world.level.material.FluidState;

public final class FluidTags {
    public static final TagKey<FluidState> WATER = new TagKey<>("water");
    private FluidTags() {}
}
