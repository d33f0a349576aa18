// Stand-in for Minecraft's furnace fuel table, with a few vanilla entries in ticks; see README.md.
package net.minecraft.world.level.block.entity;

import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.ItemStack;

public final class FuelValues {
    private static final Map<String, Integer> TICKS = Map.of("minecraft:coal", 1600, "minecraft:oak_log", 300, "minecraft:lava_bucket", 20000);

    public int burnDuration(ItemStack stack) {
        // Only three fuels; others give 0.
        return TICKS.getOrDefault(BuiltInRegistries.ITEM.getKey(stack.getItem()).toString(), 0);
    }
}
