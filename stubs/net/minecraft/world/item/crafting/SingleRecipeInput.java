// Stand-in for Minecraft's SingleRecipeInput; see README.md.
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.ItemStack;

public record SingleRecipeInput(ItemStack item) {}
