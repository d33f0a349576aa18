/*
 * Feeds JEI a fixed set of display-only machine recipes built from hard-coded item ids, one
 * category per machine process. JEI calls registerCategories first, then registerRecipes and
 * registerRecipeCatalysts. All three reach the same recipe type for a path through type(), whose
 * static cache hands back one IRecipeType instance per path. Each DisplayRecipe holds slot lists,
 * an energy cost and a note. MachineCategory lays out those slots and prints the energy or the
 * note.
 */
package com.talrenex.compat.jei;

import com.talrenex.TalreNex;
import com.talrenex.item.ElectriteItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.constants.RecipeTypes;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.recipe.types.IRecipeType;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

@JeiPlugin
public final class PhoenixJeiPlugin implements IModPlugin {
    /**
     * Static and insertion-ordered, so the cache is shared by every plugin instance and each path
     * is created once.
     */
    private static final Map<String, IRecipeType<DisplayRecipe>> TYPES = new LinkedHashMap<>();
    private final List<MachineCategory> categories = new ArrayList<>();

    /**
     * Creates the type under the "talrenex" namespace on first request and returns the cached one
     * afterwards. Recipes and catalysts therefore attach to the exact type object their category
     * was registered with.
     */
    private static IRecipeType<DisplayRecipe> type(String path) {
        return TYPES.computeIfAbsent(path, p ->
                IRecipeType.create("talrenex", p, DisplayRecipe.class));
    }

    @Override
    public Identifier getPluginUid() {
        return TalreNex.id("jei_plugin");
    }

    @Override
    public void registerCategories(IRecipeCategoryRegistration r) {
        // Cleared so that a repeated registration pass rebuilds the list instead of appending
        // duplicates.
        categories.clear();
        addCategory(r, "macerating", "Macerating", "macerator");
        addCategory(r, "electric_smelting", "Electric Smelting", "electric_furnace");
        addCategory(r, "extracting", "Extracting", "extractor");
        addCategory(r, "compressing", "Compressing", "compressor");
        addCategory(r, "ore_washing", "Ore Washing", "ore_washer");
        addCategory(r, "recycling", "Recycling", "recycler");
        addCategory(r, "electrite_charging", "Electrite Charging", "energy_port");
        addCategory(r, "energy_fuel", "Charging Fuel", "energy_station");
    }

    private void addCategory(IRecipeCategoryRegistration r, String path, String title,
                             String blockPath) {
        // The category icon is the block registered under blockPath in TalreNex.BLOCKS.
        var drawable = r.getJeiHelpers().getGuiHelper()
                .createDrawableItemLike(TalreNex.BLOCKS.get(blockPath));
        // type(path) here creates the cache entry that later registration calls look up by the
        // same path string.
        MachineCategory category = new MachineCategory(type(path), Component.literal(title), drawable);
        categories.add(category);
        r.addRecipeCategories(category);
    }

    @Override
    public void registerRecipes(IRecipeRegistration r) {
        // The number passed to recipe() is the energy cost that MachineCategory.draw prints as "N
        // E".
        r.addRecipes(type("macerating"), maceratorRecipes());
        r.addRecipes(type("electric_smelting"), List.of(
                recipe("iron_dust", 25, in("talrenex:iron_dust"), out("minecraft:iron_ingot")),
                recipe("copper_dust", 25, in("talrenex:copper_dust"), out("minecraft:copper_ingot")),
                recipe("gold_dust", 25, in("talrenex:gold_dust"), out("minecraft:gold_ingot")),
                recipe("clean_iron_dust", 25, in("talrenex:clean_iron_dust"), out("minecraft:iron_ingot")),
                recipe("clean_copper_dust", 25, in("talrenex:clean_copper_dust"), out("minecraft:copper_ingot")),
                recipe("clean_gold_dust", 25, in("talrenex:clean_gold_dust"), out("minecraft:gold_ingot"))
        ));
        r.addRecipes(type("extracting"), List.of(
                recipe("tree_sap", 35, in("talrenex:tree_sap"), out("talrenex:black_tar"))
        ));
        r.addRecipes(type("compressing"), List.of(
                recipe("rubber", 35, in("talrenex:black_tar"), out("talrenex:rubber")),
                recipe("coil", 35, in(stack("minecraft:copper_ingot", 3)), out("talrenex:coil")),
                new DisplayRecipe(TalreNex.id("jei/plastic"), List.of(
                        List.of(stack("minecraft:sulfur", 1)),
                        List.of(stack("talrenex:rubber", 1))
                ), out("talrenex:plastic"), 35, "Consumes both inputs")
        ));
        r.addRecipes(type("ore_washing"), washerRecipes());
        // One slot cycling three example items, shared by all five recycling outputs. The note
        // text, not the slot, carries the unique-input rule and the odds.
        List<List<ItemStack>> recyclable = List.of(List.of(
                stack("minecraft:cobblestone", 1),
                stack("minecraft:rotten_flesh", 1),
                stack("minecraft:gravel", 1)));
        r.addRecipes(type("recycling"), List.of(
                new DisplayRecipe(TalreNex.id("jei/recycling_cobblestone"), recyclable,
                        out("minecraft:cobblestone"), 100, "5 unique inputs; 1/15 per item"),
                new DisplayRecipe(TalreNex.id("jei/recycling_iron"), recyclable,
                        out("talrenex:iron_dust"), 100, "5 unique inputs; 1/100 per item"),
                new DisplayRecipe(TalreNex.id("jei/recycling_copper"), recyclable,
                        out("talrenex:copper_dust"), 100, "5 unique inputs; 1/100 per item"),
                new DisplayRecipe(TalreNex.id("jei/recycling_gold"), recyclable,
                        out("talrenex:gold_dust"), 100, "5 unique inputs; 1/1000 per item"),
                new DisplayRecipe(TalreNex.id("jei/recycling_diamond"), recyclable,
                        out("minecraft:diamond"), 100, "5 unique inputs; 1/3000 per item")
        ));
        // The single input slot cycles through every quartz specimen, and the energy column uses
        // ElectriteItem.ENERGY.
        r.addRecipes(type("electrite_charging"), List.of(
                new DisplayRecipe(TalreNex.id("jei/electrite"), List.of(quartzSpecimens()),
                        out("talrenex:electrite"), ElectriteItem.ENERGY, "Stores 5,000 E in one Electrite")
        ));
        // Fuel entries have no outputs and zero energy, so draw prints the note such as "+10 E" in
        // the energy position and no output slot appears.
        r.addRecipes(type("energy_fuel"), List.of(
                new DisplayRecipe(TalreNex.id("jei/redstone_fuel"),
                        in("minecraft:redstone"), List.of(), 0, "+10 E"),
                new DisplayRecipe(TalreNex.id("jei/electrite_fuel"),
                        in("talrenex:electrite"), List.of(), 0, "+5,000 E"),
                new DisplayRecipe(TalreNex.id("jei/electrite_block_fuel"),
                        in("talrenex:electrite_block"), List.of(), 0, "+45,000 E"),
                new DisplayRecipe(TalreNex.id("jei/quartz_specimen_fuel"),
                        List.of(quartzSpecimens()), List.of(), 0, "+1,000 E")
        ));
        // Every item in TalreNex.ITEMS receives the same info text.
        TalreNex.ITEMS.values().forEach(item ->
                r.addIngredientInfo(item, Component.literal(
                        "Phoenix Tech component or equipment. View recipes and uses for details.")));
    }

    @Override
    public void registerRecipeCatalysts(IRecipeCatalystRegistration r) {
        r.addCraftingStation(type("macerating"),
                TalreNex.BLOCKS.get("macerator"),
                TalreNex.BLOCKS.get("factory_macerator"));
        r.addCraftingStation(type("electric_smelting"),
                TalreNex.BLOCKS.get("electric_furnace"),
                TalreNex.BLOCKS.get("factory_furnace"));
        // The electric furnaces are also listed as stations for JEI's vanilla smelting recipes,
        // not only for the mod's electric smelting category.
        r.addCraftingStation(RecipeTypes.SMELTING,
                TalreNex.BLOCKS.get("electric_furnace"),
                TalreNex.BLOCKS.get("factory_furnace"));
        r.addCraftingStation(type("extracting"),
                TalreNex.BLOCKS.get("extractor"));
        r.addCraftingStation(type("compressing"),
                TalreNex.BLOCKS.get("compressor"));
        r.addCraftingStation(type("ore_washing"),
                TalreNex.BLOCKS.get("ore_washer"),
                TalreNex.BLOCKS.get("factory_ore_washer"));
        r.addCraftingStation(type("recycling"),
                TalreNex.BLOCKS.get("recycler"));
        r.addCraftingStation(type("electrite_charging"),
                TalreNex.BLOCKS.get("energy_port"),
                TalreNex.BLOCKS.get("energy_station"));
        // Two calls target energy_fuel, so its stations are the port, the station and the
        // generator together.
        r.addCraftingStation(type("energy_fuel"),
                TalreNex.BLOCKS.get("energy_port"),
                TalreNex.BLOCKS.get("energy_station"));
        r.addCraftingStation(type("energy_fuel"),
                TalreNex.BLOCKS.get("electrite_generator"));
    }

    /**
     * Each mac() call gives one recipe whose ore and raw forms cycle in one input slot.
     */
    private static List<DisplayRecipe> maceratorRecipes() {
        return List.of(
                mac("iron", "talrenex:iron_dust", "minecraft:raw_iron",
                        "minecraft:iron_ore", "minecraft:deepslate_iron_ore"),
                mac("copper", "talrenex:copper_dust", "minecraft:raw_copper",
                        "minecraft:copper_ore", "minecraft:deepslate_copper_ore"),
                mac("gold", "talrenex:gold_dust", "minecraft:raw_gold",
                        "minecraft:gold_ore", "minecraft:deepslate_gold_ore",
                        "minecraft:nether_gold_ore"),
                mac("coal_ore", "minecraft:coal", "minecraft:coal_ore",
                        "minecraft:deepslate_coal_ore"),
                mac("redstone_ore", "minecraft:redstone", "minecraft:redstone_ore",
                        "minecraft:deepslate_redstone_ore")
        );
    }

    /**
     * For example, mac("iron", "talrenex:iron_dust", "minecraft:raw_iron", …) builds id
     * TalreNex.id("jei/macerating_iron"), one input slot cycling raw iron and both iron ores, and
     * an output of 2 iron dust at 25 E.
     */
    private static DisplayRecipe mac(String name, String output, String... inputs) {
        List<ItemStack> stacks = new ArrayList<>();
        for (String input : inputs) stacks.add(stack(input, 1));
        return new DisplayRecipe(TalreNex.id("jei/macerating_" + name), List.of(stacks),
                List.of(List.of(stack(output, 2))), 25, "Factory: 5 lanes, 100 E per cycle");
    }

    /**
     * Each dust maps to a "clean_" prefixed id with count 2 at 35 E. For example,
     * talrenex:iron_dust gives talrenex:clean_iron_dust ×2.
     */
    private static List<DisplayRecipe> washerRecipes() {
        List<DisplayRecipe> recipes = new ArrayList<>();
        for (String dust : List.of("iron_dust", "copper_dust", "gold_dust")) {
            recipes.add(new DisplayRecipe(TalreNex.id("jei/washing_" + dust),
                    in("talrenex:" + dust), List.of(List.of(stack("talrenex:clean_" + dust, 2))),
                    35, "Uses 0.25 bucket/item from tank; Factory: 5 lanes, 100 E"));
        }
        return recipes;
    }

    /**
     * Builds six stacks of count 1 from the "watersgems" namespace. They are shown as alternatives
     * in one slot by the charging and fuel recipes.
     */
    private static List<ItemStack> quartzSpecimens() {
        List<ItemStack> stacks = new ArrayList<>();
        for (String id : List.of("clear_quartz_specimen", "rose_quartz_specimen",
                "garden_quartz_specimen", "fire_quartz_specimen", "golden_healer_quartz_specimen",
                "smoky_quartz_specimen")) {
            stacks.add(stack("watersgems:" + id, 1));
        }
        return stacks;
    }

    /**
     * A shorthand for recipes without a note, so draw prints only the energy line.
     */
    private static DisplayRecipe recipe(String name, int energy, List<List<ItemStack>> inputs,
                                        List<List<ItemStack>> outputs) {
        return new DisplayRecipe(TalreNex.id("jei/" + name), inputs, outputs, energy, "");
    }

    /**
     * One slot holding one stack of count 1.
     */
    private static List<List<ItemStack>> in(String id) {
        return List.of(List.of(stack(id, 1)));
    }

    /**
     * Wraps a ready-made stack, such as one with a count above 1, as a single slot.
     */
    private static List<List<ItemStack>> in(ItemStack stack) {
        return List.of(List.of(stack));
    }

    private static List<List<ItemStack>> out(String id) {
        return List.of(List.of(stack(id, 1)));
    }

    /**
     * Resolves the id through the item registry at registration time and wraps it with the given
     * count.
     */
    private static ItemStack stack(String id, int count) {
        Item item = BuiltInRegistries.ITEM.getValue(Identifier.parse(id));
        return new ItemStack(item, count);
    }

    /**
     * Each outer list entry is one slot, and its inner list is the set of stacks JEI cycles in
     * that slot. When energy is 0, draw shows the note in place of the energy text.
     */
    public record DisplayRecipe(Identifier id, List<List<ItemStack>> inputs,
                                List<List<ItemStack>> outputs, int energy, String note) {
    }

    /**
     * A category with a fixed 130 by 58 layout whose identity is the type from type(). Each recipe
     * is identified by its own id.
     */
    private record MachineCategory(IRecipeType<DisplayRecipe> recipeType, Component title,
                                   IDrawable icon) implements IRecipeCategory<DisplayRecipe> {
        @Override
        public IRecipeType<DisplayRecipe> getRecipeType() {
            return recipeType;
        }

        @Override
        public Component getTitle() {
            return title;
        }

        @Override
        public int getWidth() {
            return 130;
        }

        @Override
        public int getHeight() {
            return 58;
        }

        @Override
        public IDrawable getIcon() {
            return icon;
        }

        @Override
        public Identifier getIdentifier(DisplayRecipe recipe) {
            return recipe.id();
        }

        /**
         * Inputs form a column at x 8 and outputs a column at x 104, each 22 pixels apart. For
         * example, two inputs sit at y 8 and y 30.
         */
        @Override
        public void setRecipe(IRecipeLayoutBuilder builder, DisplayRecipe recipe, IFocusGroup focuses) {
            for (int i = 0; i < recipe.inputs().size(); i++) {
                builder.addInputSlot(8, 8 + i * 22).setStandardSlotBackground()
                        .addItemStacks(recipe.inputs().get(i));
            }
            for (int i = 0; i < recipe.outputs().size(); i++) {
                builder.addOutputSlot(104, 8 + i * 22).setOutputSlotBackground()
                        .addItemStacks(recipe.outputs().get(i));
            }
        }

        /**
         * With energy above 0 it prints "N E" at (43, 12) and adds a non-empty note lower down at
         * y 49. With energy 0 the note takes the energy's place. For example, plastic shows "35 E"
         * and "Consumes both inputs", while redstone fuel shows only "+10 E".
         */
        @Override
        public void draw(DisplayRecipe recipe, IRecipeSlotsView slots, GuiGraphicsExtractor graphics,
                         double mouseX, double mouseY) {
            Font font = Minecraft.getInstance().font;
            graphics.text(font, recipe.energy() > 0 ? recipe.energy() + " E" : recipe.note(), 43, 12,
                    0xFF20CFE3, false);
            if (recipe.energy() > 0 && !recipe.note().isEmpty()) {
                graphics.text(font, recipe.note(), 8, 49, 0xFF9FAAB0, false);
            }
        }
    }
}
