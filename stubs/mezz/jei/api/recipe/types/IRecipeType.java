// Stand-in for JEI's IRecipeType: a recipe kind's id and recipe class; see README.md.
package mezz.jei.api.recipe.types;

import net.minecraft.resources.Identifier;

public interface IRecipeType<T> {
    Identifier getUid();
    Class<? extends T> getRecipeClass();

    static <T> IRecipeType<T> create(String namespace, String path, Class<? extends T> recipeClass) {
        record Type<T>(Identifier getUid, Class<? extends T> getRecipeClass) implements IRecipeType<T> {}
        return new Type<>(Identifier.fromNamespaceAndPath(namespace, path), recipeClass);
    }
}
