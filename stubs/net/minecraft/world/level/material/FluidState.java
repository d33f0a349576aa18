// Stand-in for Minecraft's FluidState: the fluid tag at a position, or none; see README.md.
package net.minecraft.world.level.material;

import net.minecraft.tags.TagKey;

public record FluidState(TagKey<FluidState> tag) {
    public boolean is(TagKey<FluidState> other) { return other.equals(tag); }
}
