// Stand-in for Minecraft's built-in registries, filled with the few vanilla blocks and items that
// the mod and the stand-in world name; see README.md.
package net.minecraft.core.registries;

import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class BuiltInRegistries {
    /**
     * These hold only the entries below, so any other vanilla id gives air here, or null in the
     * two registries with no default.
     */
    public static final Registry<Block> BLOCK = new Registry<>(Identifier.withDefaultNamespace("air"));
    public static final Registry<Item> ITEM = new Registry<>(Identifier.withDefaultNamespace("air"));
    public static final Registry<BlockEntityType<?>> BLOCK_ENTITY_TYPE = new Registry<>(null);
    public static final Registry<MenuType<?>> MENU = new Registry<>(null);

    static {
        for (String id : List.of("air", "water", "stone", "cobblestone", "gravel", "oak_log", "redstone_block",
                "iron_ore", "deepslate_iron_ore", "copper_ore", "deepslate_copper_ore", "gold_ore", "deepslate_gold_ore",
                "nether_gold_ore", "coal_ore", "deepslate_coal_ore", "redstone_ore", "deepslate_redstone_ore")) {
            var key = ResourceKey.create(Registries.BLOCK, Identifier.withDefaultNamespace(id));
            Block block = Registry.register(BLOCK, key, new Block(BlockBehaviour.Properties.of().setId(key)));
            if (!id.equals("air") && !id.equals("water")) item(id, new BlockItem(block, new Item.Properties()));
        }
        // Bedrock gets no item here, so looking up minecraft:bedrock as an item gives air, while
        // the game has a bedrock item.
        var bedrock = ResourceKey.create(Registries.BLOCK, Identifier.withDefaultNamespace("bedrock"));
        Registry.register(BLOCK, bedrock, new Block(BlockBehaviour.Properties.of().strength(-1.0F).setId(bedrock)));
        for (String id : List.of("air", "redstone", "sulfur", "diamond", "coal", "raw_iron", "raw_copper", "raw_gold",
                "iron_ingot", "copper_ingot", "gold_ingot", "rotten_flesh", "bucket")) {
            item(id, new Item(new Item.Properties()));
        }
        item("water_bucket", new Item(new Item.Properties().stacksTo(1)));
        item("lava_bucket", new Item(new Item.Properties().stacksTo(1)));
    }

    private static void item(String id, Item item) {
        Registry.register(ITEM, ResourceKey.create(Registries.ITEM, Identifier.withDefaultNamespace(id)), item);
    }

    private BuiltInRegistries() {}
}
