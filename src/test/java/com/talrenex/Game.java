/*
 * Test harness that creates a server and its overworld, starts the mod through Main.launch and
 * sets the time of day. The static helpers look up registry entries by id and default to the
 * talrenex namespace. The instance helpers place blocks, run server ticks, add players, simulate
 * using the held item on a block face, and build a server-side menu to read a machine's synced
 * values.
 */
package com.talrenex;

import com.talrenex.block.entity.MachineBlockEntity;
import com.talrenex.menu.MachineMenu;

import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/** A fresh stand-in world at noon, with the mod started through its entrypoints as the game does. */
public class Game {
    /**
     * Field initializers run before the constructor body, so server and level already exist when
     * launch runs.
     */
    public final MinecraftServer server = new MinecraftServer();
    public final ServerLevel level = server.overworld();

    public Game() {
        Main.launch();
        // Solar generation depends on this time, and GeneratorTest moves it to 18000 to make a
        // panel idle.
        level.setDayTime(6000);
    }

    public static Block block(String id) { return BuiltInRegistries.BLOCK.getValue(id(id)); }
    public static Item item(String id) { return BuiltInRegistries.ITEM.getValue(id(id)); }
    public static ItemStack stack(String id, int count) { return new ItemStack(item(id), count); }
    /**
     * "macerator" becomes "talrenex:macerator", while an id that already has a namespace, such as
     * "minecraft:stone", is parsed as given.
     */
    private static Identifier id(String id) { return Identifier.parse(id.contains(":") ? id : "talrenex:" + id); }

    /** A quartz specimen of the watersgems mod, registered here as that mod would. */
    public static Item quartzSpecimen() {
        Identifier id = Identifier.fromNamespaceAndPath("watersgems", "rose_quartz_specimen");
        // An unknown id reads back as air, so the item is registered only once, however many tests
        // call this.
        if (BuiltInRegistries.ITEM.getValue(id) == item("minecraft:air")) {
            Registry.register(BuiltInRegistries.ITEM, ResourceKey.create(Registries.ITEM, id), new Item(new Item.Properties()));
        }
        return BuiltInRegistries.ITEM.getValue(id);
    }

    /**
     * Flag 3 both notifies neighbours and sends the change to clients.
     */
    public void set(BlockPos pos, String id) { level.setBlock(pos, block(id).defaultBlockState(), 3); }
    public MachineBlockEntity place(BlockPos pos, String id) {
        set(pos, id);
        // The cast throws if the placed block carries no MachineBlockEntity.
        return (MachineBlockEntity) level.getBlockEntity(pos);
    }
    public void tick(int ticks) { for (int i = 0; i < ticks; i++) server.tickServer(); }

    public Player player(String name, double x, double y, double z) {
        Player player = new Player(name);
        player.setPos(x, y, z);
        level.addFreshEntity(player);
        return player;
    }
    public InteractionResult useOn(Player player, BlockPos pos, Direction face) {
        // The hit is aimed at the block's centre on the given face, and the item in the main hand
        // is the one used.
        return player.gameMode.useItemOn(level, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(pos), face, pos, false));
    }

    /** The machine's 12 menu values as its server-side menu reads them. */
    public static MachineMenu menu(MachineBlockEntity machine) {
        // Only the throwaway viewer's inventory is needed, and the menu reads the machine's live
        // data, so its accessors return current values.
        return (MachineMenu) machine.createMenu(0, new Player("viewer").getInventory());
    }
}
