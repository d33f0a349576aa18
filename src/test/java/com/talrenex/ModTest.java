/*
 * Checks what the mod registers once it has launched: the machine and item counts, the contents
 * and order of the creative tabs, and the JEI integration. For JEI it checks category titles and
 * order, recipe counts, catalysts and info pages, as well as the slot layout and the text drawn
 * for a compressing recipe and a fuel recipe.
 */
package com.talrenex;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.talrenex.compat.jei.PhoenixJeiPlugin;

import java.util.List;

import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.library.runtime.JeiRuntime;
import net.minecraft.client.main.Main;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import org.junit.jupiter.api.Test;

class ModTest {
    @Test
    void initializesThroughItsEntrypointWithItsMachinesItemsAndTabs() {
        new Game();
        // Adding or removing a machine or an item changes these counts and the tab sizes below.
        assertEquals(19, TalreNex.MACHINES.size());
        assertEquals(21, TalreNex.ITEMS.size());
        // The ingredients tab must hold exactly the registered items, in the order ITEMS returns
        // them.
        assertEquals(List.copyOf(TalreNex.ITEMS.values()), CreativeModeTab.buildContents(CreativeModeTabs.INGREDIENTS));
        assertEquals(21, CreativeModeTab.buildContents(CreativeModeTabs.FUNCTIONAL_BLOCKS).size());
        // Index 1 of the functional blocks tab is the macerator, so registration order is part of
        // this check.
        assertEquals(Game.block("macerator").asItem(), CreativeModeTab.buildContents(CreativeModeTabs.FUNCTIONAL_BLOCKS).get(1));
    }

    @Test
    @SuppressWarnings("unchecked")
    void jeiPluginRegistersEightCategoriesAndDrawsARecipe() {
        // In this setup launching returns the JEI runtime used for every query below.
        JeiRuntime jei = Main.launch();
        List<IRecipeCategory<?>> categories = jei.getCategories();
        assertEquals(List.of("Macerating", "Electric Smelting", "Extracting", "Compressing", "Ore Washing", "Recycling",
            "Electrite Charging", "Charging Fuel"), categories.stream().map(c -> c.getTitle().getString()).toList());
        // The counts follow the same category order as the titles; for example, compressing has
        // three recipes.
        assertEquals(List.of(5, 6, 1, 3, 3, 5, 1, 4), categories.stream().map(c -> jei.getRecipes(c.getRecipeType()).size()).toList());
        assertEquals(List.of(Game.item("energy_port"), Game.item("energy_station"), Game.item("electrite_generator")),
            jei.getCatalysts(categories.get(7).getRecipeType()));
        // Each of the 21 items must have a non-empty info entry.
        assertEquals(21, TalreNex.ITEMS.values().stream().filter(item -> !jei.getInfo(item).isEmpty()).count());

        var compressing = (IRecipeCategory<PhoenixJeiPlugin.DisplayRecipe>) categories.get(3);
        // The third compressing recipe is the one that yields plastic.
        var plastic = (PhoenixJeiPlugin.DisplayRecipe) jei.getRecipes(compressing.getRecipeType()).get(2);
        List<IRecipeSlotsView.SlotView> slots = jei.layout(compressing, plastic).getSlotViews();
        // The two inputs sit at y 8 and y 30, and the output, checked next, sits at y 8.
        assertEquals(List.of(8, 30, 8), slots.stream().map(IRecipeSlotsView.SlotView::y).toList());
        assertEquals(Game.item("plastic"), slots.get(2).stacks().get(0).getItem());
        // The recipe draws its energy cost followed by a note that both inputs are consumed.
        assertEquals(List.of("35 E", "Consumes both inputs"), jei.draw(compressing, plastic).strings());
        var fuel = (IRecipeCategory<PhoenixJeiPlugin.DisplayRecipe>) categories.get(7);
        assertEquals(List.of("+10 E"), jei.draw(fuel, (PhoenixJeiPlugin.DisplayRecipe) jei.getRecipes(fuel.getRecipeType()).get(0)).strings());
    }
}
