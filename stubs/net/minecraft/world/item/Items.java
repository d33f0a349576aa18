// Stand-in for Minecraft's Items: the vanilla items the mod names, looked up in the registry that
// BuiltInRegistries fills; see README.md.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class Items {
    public static final Item AIR = get("air");
    public static final Item REDSTONE = get("redstone");
    public static final Item SULFUR = get("sulfur");
    public static final Item COBBLESTONE = get("cobblestone");
    public static final Item DIAMOND = get("diamond");
    public static final Item BUCKET = get("bucket");
    public static final Item WATER_BUCKET = get("water_bucket");
    public static final Item LAVA_BUCKET = get("lava_bucket");

    private static Item get(String id) { return BuiltInRegistries.ITEM.getValue(Identifier.withDefaultNamespace(id)); }
    private Items() {}
}
