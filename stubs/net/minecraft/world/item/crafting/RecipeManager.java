// Stand-in for Minecraft's RecipeManager, holding a few vanilla smelting recipes (raw ores to
// ingots, cobblestone to stone); see README.md.
package net.minecraft.world.item.crafting;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.Level;

public final class RecipeManager {
    private final List<SmeltingRecipe> smelting = Map.of("raw_iron", "iron_ingot", "raw_copper", "copper_ingot",
            "raw_gold", "gold_ingot", "cobblestone", "stone").entrySet().stream()
        .map(e -> new SmeltingRecipe(BuiltInRegistries.ITEM.getValue(Identifier.withDefaultNamespace(e.getKey())),
            BuiltInRegistries.ITEM.getValue(Identifier.withDefaultNamespace(e.getValue()))))
        .toList();

    @SuppressWarnings("unchecked")
    public <T> Optional<RecipeHolder<T>> getRecipeFor(RecipeType<T> type, SingleRecipeInput input, Level level) {
        // Any type but smelting finds nothing here, and smelting knows only the four pairs above,
        // unlike Minecraft's data-loaded recipes.
        if (type != RecipeType.SMELTING) return Optional.empty();
        return smelting.stream().filter(r -> r.matches(input)).findFirst().map(r -> new RecipeHolder<>((T) r));
    }
}
