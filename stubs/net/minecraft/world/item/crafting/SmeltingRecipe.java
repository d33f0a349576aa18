// Stand-in for Minecraft's SmeltingRecipe: one input item to one result; see README.md.
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public record SmeltingRecipe(Item input, Item result) {
    public boolean matches(SingleRecipeInput in) { return in.item().is(input); }
    public ItemStack assemble(SingleRecipeInput in) { return new ItemStack(result); }
}
