// Stand-in for Minecraft's Blocks: the vanilla blocks that the stand-in world uses, looked up in
// the registry that BuiltInRegistries fills; see README.md.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class Blocks {
    public static final Block AIR = get("air");
    public static final Block WATER = get("water");
    public static final Block REDSTONE_BLOCK = get("redstone_block");

    private static Block get(String id) { return BuiltInRegistries.BLOCK.getValue(Identifier.withDefaultNamespace(id)); }
    private Blocks() {}
}
