// Stand-in for JEI's runtime part: it calls each plugin's register methods, keeps the categories,
// recipes, catalysts and info pages registered, and lays out and draws one recipe through its
// category; see README.md.
package mezz.jei.library.runtime;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.builder.IRecipeSlotBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.recipe.types.IRecipeType;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public final class JeiRuntime implements IRecipeCategoryRegistration, IRecipeRegistration, IRecipeCatalystRegistration, IJeiHelpers, IGuiHelper {
    private final List<IRecipeCategory<?>> categories = new ArrayList<>();
    private final Map<IRecipeType<?>, List<Object>> recipes = new LinkedHashMap<>();
    private final Map<IRecipeType<?>, List<Item>> catalysts = new LinkedHashMap<>();
    private final Map<Item, List<Component>> info = new LinkedHashMap<>();

    public JeiRuntime(List<IModPlugin> plugins) {
        plugins.forEach(plugin -> plugin.registerCategories(this));
        plugins.forEach(plugin -> plugin.registerRecipes(this));
        plugins.forEach(plugin -> plugin.registerRecipeCatalysts(this));
    }

    public List<IRecipeCategory<?>> getCategories() { return categories; }
    public List<Object> getRecipes(IRecipeType<?> type) { return recipes.getOrDefault(type, List.of()); }
    public List<Item> getCatalysts(IRecipeType<?> type) { return catalysts.getOrDefault(type, List.of()); }
    public List<Component> getInfo(Item item) { return info.getOrDefault(item, List.of()); }

    @Override public IJeiHelpers getJeiHelpers() { return this; }
    @Override public IGuiHelper getGuiHelper() { return this; }
    @Override public void addRecipeCategories(IRecipeCategory<?>... added) { categories.addAll(List.of(added)); }
    @Override public <T> void addRecipes(IRecipeType<T> type, List<T> added) { recipes.computeIfAbsent(type, t -> new ArrayList<>()).addAll(added); }
    @Override public void addIngredientInfo(ItemLike item, Component... descriptions) { info.computeIfAbsent(item.asItem(), i -> new ArrayList<>()).addAll(List.of(descriptions)); }
    @Override public void addCraftingStation(IRecipeType<?> type, ItemLike... stations) {
        for (ItemLike station : stations) catalysts.computeIfAbsent(type, t -> new ArrayList<>()).add(station.asItem());
    }

    @Override public IDrawable createDrawableItemLike(ItemLike item) {
        return new IDrawable() {
            @Override public int getWidth() { return 16; }
            @Override public int getHeight() { return 16; }
            // This stub draws only a grey 16 by 16 frame here, whereas JEI renders the item
            // itself.
            @Override public void draw(GuiGraphicsExtractor graphics, int x, int y) { graphics.outline(x, y, 16, 16, 0xFF8B8B8B); }
        };
    }

    /** Lays the recipe out through its category and returns the slots it made. */
    public <T> IRecipeSlotsView layout(IRecipeCategory<T> category, T recipe) {
        List<IRecipeSlotsView.SlotView> slots = new ArrayList<>();
        // The focus group handed to setRecipe always reports empty in this stub, while JEI passes
        // what the viewer is looking up.
        category.setRecipe(new IRecipeLayoutBuilder() {
            @Override public IRecipeSlotBuilder addInputSlot(int x, int y) { return slot(false, x, y); }
            @Override public IRecipeSlotBuilder addOutputSlot(int x, int y) { return slot(true, x, y); }

            private IRecipeSlotBuilder slot(boolean output, int x, int y) {
                List<ItemStack> stacks = new ArrayList<>();
                slots.add(new IRecipeSlotsView.SlotView(output, x, y, stacks));
                return new IRecipeSlotBuilder() {
                    // Both background setters do nothing in this stub, whereas JEI draws the
                    // chosen slot background. The draw method below frames every slot alike.
                    @Override public IRecipeSlotBuilder setStandardSlotBackground() { return this; }
                    @Override public IRecipeSlotBuilder setOutputSlotBackground() { return this; }
                    @Override public IRecipeSlotBuilder addItemStacks(List<ItemStack> added) { stacks.addAll(added); return this; }
                };
            }
        }, recipe, () -> true);
        return () -> slots;
    }

    /** Draws the recipe as JEI shows it: its slot frames, then whatever the category draws. */
    public <T> GuiGraphicsExtractor draw(IRecipeCategory<T> category, T recipe) {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(category.getWidth(), category.getHeight());
        IRecipeSlotsView view = layout(category, recipe);
        for (IRecipeSlotsView.SlotView slot : view.getSlotViews()) graphics.outline(slot.x() - 1, slot.y() - 1, 18, 18, 0xFF8B8B8B);
        category.draw(recipe, view, graphics, 0, 0);
        return graphics;
    }
}
