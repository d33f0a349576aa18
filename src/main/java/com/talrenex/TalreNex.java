/*
 * Registers the mod's items, blocks, machine specs, and one shared block entity type and menu type
 * at startup. It records them in static maps that other code looks up by string id. onInitialize
 * registers items first, then blocks through helpers that each build a block and its BlockItem and
 * store the block in BLOCKS. It builds the block entity type from every block in BLOCKS, so it
 * must run after all block registration. A server tick handler grants and drains jetpack flight,
 * using the chest item's damage value as its charge.
 */
package com.talrenex;

import com.talrenex.block.MachineBlock;
import com.talrenex.block.WaterTankBlock;
import com.talrenex.block.WireBlock;
import com.talrenex.block.entity.MachineBlockEntity;
import com.talrenex.item.BatteryItem;
import com.talrenex.item.ElectriteItem;
import com.talrenex.item.IdCardItem;
import com.talrenex.item.JetpackItem;
import com.talrenex.item.MiningLaserItem;
import com.talrenex.item.PlasticItem;
import com.talrenex.item.TreeTapItem;
import com.talrenex.menu.MachineMenu;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class TalreNex implements ModInitializer {

   public static final String MOD_ID = "talrenex";
   public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

   /**
    * Only items made through registerItem land here, not BlockItems; insertion order is kept, so
    * the creative tab lists them in registration order.
    */
   public static final Map<String, Item> ITEMS = new LinkedHashMap<>();
   public static final Map<String, Block> BLOCKS = new LinkedHashMap<>();
   /**
    * Filled by registerBlock and registerWire only, so machines and wire are members while the
    * water tank and electrite block are not.
    */
   public static final Set<Block> GRID_BLOCKS = new HashSet<>();
   public static final Map<String, MachineSpec> MACHINES = new LinkedHashMap<>();

   /**
    * Negative operationCost values are used for the generator entries, such as solar_panel at -40,
    * and positive ones for consumers such as macerator at 25.
    */
   public record MachineSpec(int operationCost, int capacity, int inputSlots, int outputSlots) {}

   /**
    * Both stay null until onInitialize assigns them.
    */
   public static BlockEntityType<MachineBlockEntity> MACHINE_BLOCK_ENTITY;
   public static MenuType<MachineMenu> MACHINE_MENU;

   private static final String[] MATERIALS = {
      "motherboard", "transistor", "capacitor", "battery", "cell_battery_4x4",
      "plastic", "rubber", "coil", "black_tar", "tree_sap", "electrite",
      "copper_dust", "iron_dust", "gold_dust",
      "clean_copper_dust", "clean_iron_dust", "clean_gold_dust"
   };

   private static final String[] TOOLS = {
      "id_card", "mining_laser", "jetpack", "tree_tap"
   };

   @Override
   public void onInitialize() {
      // Ids needing a special item class or a durability are matched by name; every other material
      // becomes a plain Item.
      for (String id : MATERIALS) {
         if (id.equals("battery")) {
            registerItem(id, BatteryItem::new, new Item.Properties().durability(850));
         } else if (id.equals("cell_battery_4x4")) {
            registerItem(id, BatteryItem::new, new Item.Properties().durability(5000));
         } else if (id.equals("electrite")) {
            registerItem(id, ElectriteItem::new, new Item.Properties());
         } else if (id.equals("plastic")) {
            registerItem(id, PlasticItem::new, new Item.Properties());
         } else {
            registerItem(id, Item::new, new Item.Properties());
         }
      }
      // Each TOOLS id has its own branch; an id added to TOOLS without a branch would silently
      // register nothing.
      for (String id : TOOLS) {
         if (id.equals("id_card")) {
            registerItem(id, IdCardItem::new, new Item.Properties().stacksTo(1));
         } else if (id.equals("mining_laser")) {
            registerItem(id, MiningLaserItem::new, new Item.Properties()
               .pickaxe(net.minecraft.world.item.ToolMaterial.DIAMOND, 1.0F, -2.8F)
               .stacksTo(1).durability(5000).useCooldown(0.25F));
         } else if (id.equals("jetpack")) {
            registerItem(id, JetpackItem::new, new Item.Properties().stacksTo(1)
               .durability(2000).equippable(net.minecraft.world.entity.EquipmentSlot.CHEST));
         } else if (id.equals("tree_tap")) {
            registerItem(id, TreeTapItem::new, new Item.Properties().stacksTo(1).durability(128).useCooldown(1.0F));
         }
      }

      registerSimpleBlock("electrite_block", MapColor.COLOR_CYAN);

      machine("macerator", 25, 225, 1, 1);
      machine("factory_macerator", 100, 350, 5, 5);
      machine("electric_furnace", 25, 225, 1, 1);
      machine("factory_furnace", 100, 350, 5, 5);
      machine("extractor", 35, 225, 1, 1);
      machine("compressor", 35, 225, 2, 1);
      machine("recycler", 100, 400, 5, 5);
      machine("ore_washer", 35, 225, 1, 1);
      machine("factory_ore_washer", 100, 350, 5, 5);
      // The spec is stored directly because registerWaterTank builds a WaterTankBlock rather than
      // the MachineBlock that machine() would create.
      MACHINES.put("water_tank", new MachineSpec(0, 4000, 0, 0));
      registerWaterTank();
      machine("tesla_coil", 140, 560, 0, 0);
      machine("energy_port", 1, 8000, 2, 1);

      machine("energy_station", 1, 50000, 2, 1);

      // Generators use negative costs, for example heat_generator at -70 with a capacity of 3000.
      machine("solar_panel", -40, 1000, 0, 0);
      machine("heat_generator", -70, 3000, 1, 0);
      machine("electrite_generator", -100, 5000, 1, 0);
      machine("hand_crank", -25, 50, 0, 0);
      machine("water_mill", -50, 1000, 0, 0);
      machine("wind_mill", -40, 1000, 0, 0);

      registerWire();

      var beKey = ResourceKey.create(Registries.BLOCK_ENTITY_TYPE, id("machine"));
      // Set.copyOf takes a snapshot of BLOCKS at this point, so a block registered after this line
      // would not be valid for the machine block entity; the electrite block is included because
      // it is in BLOCKS.
      MACHINE_BLOCK_ENTITY = new BlockEntityType<>(MachineBlockEntity::new, Set.copyOf(BLOCKS.values()));
      Registry.register(BuiltInRegistries.BLOCK_ENTITY_TYPE, beKey, MACHINE_BLOCK_ENTITY);

      var menuKey = ResourceKey.create(Registries.MENU, id("machine"));
      MACHINE_MENU = Registry.register(BuiltInRegistries.MENU, menuKey,
         new MenuType<>(MachineMenu::new, FeatureFlags.VANILLA_SET));

      // The lambdas read the maps when the tab event fires, so the tabs show whatever the maps
      // hold then, in insertion order.
      CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.INGREDIENTS)
         .register(entries -> ITEMS.values().forEach(entries::accept));
      CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.FUNCTIONAL_BLOCKS)
         .register(entries -> BLOCKS.values().forEach(entries::accept));

      // Jetpack flight: allow flying while the chest jetpack has charge, and drain it while airborne.
      net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents.END_SERVER_TICK.register(server -> {
         // Runs for each online player once per server tick; creative and spectator players are
         // left alone so their own flight is not revoked.
         server.getPlayerList().getPlayers().forEach(player -> {
            if (player.isCreative() || player.isSpectator()) {
               return;
            }
            var chest = player.getItemBySlot(net.minecraft.world.entity.EquipmentSlot.CHEST);
            // One durability point is always held back, so with durability 2000 the jetpack counts
            // as powered only while damage is below 1999.
            boolean poweredJetpack = chest.is(ITEMS.get("jetpack"))
               && chest.getDamageValue() < chest.getMaxDamage() - 1;
            // Records whether mayfly is about to flip, so the client is told about the new ability
            // state.
            boolean changed = player.getAbilities().mayfly != poweredJetpack;
            player.getAbilities().mayfly = poweredJetpack;
            if (!poweredJetpack && player.getAbilities().flying) {
               player.getAbilities().flying = false;
               changed = true;
            }
            // Drains one damage point per tick while the player is flying and off the ground; 1999
            // usable points give about 100 seconds of flight at 20 ticks per second, and Math.min
            // keeps damage capped at max minus one so the item is never broken this way.
            if (poweredJetpack && player.getAbilities().flying && !player.onGround()) {
               chest.setDamageValue(Math.min(chest.getMaxDamage() - 1, chest.getDamageValue() + 1));
               // Resetting fall distance each airborne tick means a player who stops flying
               // mid-air takes damage only from the height fallen after that point.
               player.fallDistance = 0.0;
               // Once the last usable point is spent, flight is cut off in the same tick instead
               // of waiting for the next tick's poweredJetpack check.
               if (chest.getDamageValue() >= chest.getMaxDamage() - 1) {
                  player.getAbilities().flying = false;
                  player.getAbilities().mayfly = false;
                  changed = true;
               }
            }
            // Abilities are resent on any change, and also every 20 ticks as a periodic resync
            // even when nothing changed.
            if (changed || server.getTickCount() % 20 == 0) {
               player.onUpdateAbilities();
            }
         });
      });

      LOGGER.info("Phoenix Tech initialized: {} machines, {} items", MACHINES.size(), ITEMS.size());
   }

   /**
    * Each call adds a spec and a MachineBlock under the same id, so MACHINES and BLOCKS keys line
    * up for these entries.
    */
   private static void machine(String id, int operationCost, int capacity, int inputs, int outputs) {
      MACHINES.put(id, new MachineSpec(operationCost, capacity, inputs, outputs));
      registerBlock(id, MapColor.METAL);
   }

   /**
    * The registry key is set on the properties before the factory runs, so the item is built
    * already carrying its id; the same name becomes both the registry path and the ITEMS key.
    */
   private static <T extends Item> T registerItem(String name, Function<Item.Properties, T> factory,
                                                  Item.Properties properties) {
      var key = ResourceKey.create(Registries.ITEM, id(name));
      T item = factory.apply(properties.setId(key));
      Registry.register(BuiltInRegistries.ITEM, key, item);
      ITEMS.put(name, item);
      return item;
   }

   /**
    * Always builds a MachineBlock with strength 3.5 and metal sound; the block and its BlockItem
    * share one id path.
    */
   private static Block registerBlock(String name, MapColor color) {
      var blockKey = ResourceKey.create(Registries.BLOCK, id(name));
      Block block = new MachineBlock(BlockBehaviour.Properties.of()
         .mapColor(color).strength(3.5F).sound(SoundType.METAL).setId(blockKey));
      Registry.register(BuiltInRegistries.BLOCK, blockKey, block);
      var itemKey = ResourceKey.create(Registries.ITEM, id(name));
      net.minecraft.world.item.BlockItem item = new net.minecraft.world.item.BlockItem(
         block, new Item.Properties().setId(itemKey).useBlockDescriptionPrefix());
      Registry.register(BuiltInRegistries.ITEM, itemKey, item);
      BLOCKS.put(name, block);
      GRID_BLOCKS.add(block);
      return block;
   }

   /**
    * Same steps as registerBlock, but builds a WireBlock with lower strength and copper sound, and
    * also joins GRID_BLOCKS.
    */
   private static Block registerWire() {
      String name = "wire";
      var blockKey = ResourceKey.create(Registries.BLOCK, id(name));
      Block block = new WireBlock(BlockBehaviour.Properties.of()
         .mapColor(MapColor.COLOR_ORANGE).strength(1.0F).sound(SoundType.COPPER).setId(blockKey));
      Registry.register(BuiltInRegistries.BLOCK, blockKey, block);
      var itemKey = ResourceKey.create(Registries.ITEM, id(name));
      net.minecraft.world.item.BlockItem item = new net.minecraft.world.item.BlockItem(
         block, new Item.Properties().setId(itemKey).useBlockDescriptionPrefix());
      Registry.register(BuiltInRegistries.ITEM, itemKey, item);
      BLOCKS.put(name, block);
      GRID_BLOCKS.add(block);
      return block;
   }

   /**
    * Stored in BLOCKS but not GRID_BLOCKS, unlike the machines and wire.
    */
   private static Block registerWaterTank() {
      String name = "water_tank";
      var blockKey = ResourceKey.create(Registries.BLOCK, id(name));
      Block block = new WaterTankBlock(BlockBehaviour.Properties.of()
         .mapColor(MapColor.COLOR_BLUE).strength(3.5F).sound(SoundType.METAL).setId(blockKey));
      Registry.register(BuiltInRegistries.BLOCK, blockKey, block);
      var itemKey = ResourceKey.create(Registries.ITEM, id(name));
      net.minecraft.world.item.BlockItem item = new net.minecraft.world.item.BlockItem(
         block, new Item.Properties().setId(itemKey).useBlockDescriptionPrefix());
      Registry.register(BuiltInRegistries.ITEM, itemKey, item);
      BLOCKS.put(name, block);
      return block;
   }

   /**
    * Uses a vanilla Block, not a MachineBlock, and is kept out of GRID_BLOCKS, yet its presence in
    * BLOCKS puts it in the block entity's valid set.
    */
   private static Block registerSimpleBlock(String name, MapColor color) {
      var blockKey = ResourceKey.create(Registries.BLOCK, id(name));
      Block block = new Block(BlockBehaviour.Properties.of()
         .mapColor(color).strength(3.0F).sound(SoundType.STONE).setId(blockKey));
      Registry.register(BuiltInRegistries.BLOCK, blockKey, block);
      var itemKey = ResourceKey.create(Registries.ITEM, id(name));
      Registry.register(BuiltInRegistries.ITEM, itemKey,
         new net.minecraft.world.item.BlockItem(block,
            new Item.Properties().setId(itemKey).useBlockDescriptionPrefix()));
      BLOCKS.put(name, block);
      return block;
   }

   /**
    * Prefixes every registry path with the mod namespace.
    */
   public static Identifier id(String path) {
      return Identifier.fromNamespaceAndPath(MOD_ID, path);
   }

   /**
    * Looks items up by id in ITEMS, so it only gives meaningful results after onInitialize has
    * registered these four items.
    */
   public static boolean isChargeable(ItemStack stack) {
      return stack.is(ITEMS.get("battery")) || stack.is(ITEMS.get("cell_battery_4x4"))
         || stack.is(ITEMS.get("mining_laser")) || stack.is(ITEMS.get("jetpack"));
   }
}
