// Stand-in for JEI's vanilla RecipeTypes; see README.md.
package mezz.jei.api.constants;

import mezz.jei.api.recipe.types.IRecipeType;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.SmeltingRecipe;

public final class RecipeTypes {
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static final IRecipeType<RecipeHolder<SmeltingRecipe>> SMELTING = (IRecipeType) IRecipeType.create("minecraft", "smelting", RecipeHolder.class);
    private RecipeTypes() {}
}
