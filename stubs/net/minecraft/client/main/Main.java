// Stand-in for the game's launch as Fabric Loader runs it: it starts the mod's entrypoints from
// fabric.mod.json (main, client, then JEI's plugins), then runs a small world: a solar panel
// joined by wire to a macerator holding raw iron, ticked in daylight until dust comes out, and
// prints what the mod did; see README.md.
package net.minecraft.client.main;

import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.library.runtime.JeiRuntime;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public final class Main {
    private static JeiRuntime jei;

    private Main() {}

    /** Starts the mod once, as the game does at launch, and returns JEI's runtime. */
    public static synchronized JeiRuntime launch() {
        // Unlike the game, which starts entrypoints once at launch, this may be called again and
        // then returns the first runtime, because the entrypoints run only on the first call.
        if (jei == null) {
            FabricLoader loader = FabricLoader.getInstance();
            loader.getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
            loader.getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
            jei = new JeiRuntime(loader.getEntrypoints("jei_mod_plugin", IModPlugin.class));
        }
        return jei;
    }

    /**
     * Instead of starting the game client, this runs a scene with no window: it ticks the server
     * until the macerator's slot 9 fills or 1000 ticks pass, prints the results and saves the menu
     * screen as a PNG.
     */
    public static void main(String[] args) throws IOException {
        JeiRuntime runtime = launch();
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = server.overworld();
        level.setDayTime(6000);
        BlockPos solar = new BlockPos(0, 64, 0);
        BlockPos wire = solar.offset(1, 0, 0);
        BlockPos macerator = solar.offset(2, 0, 0);
        level.setBlock(solar, block("talrenex:solar_panel"), 3);
        level.setBlock(wire, block("talrenex:wire"), 3);
        level.setBlock(macerator, block("talrenex:macerator"), 3);
        Container machine = (Container) level.getBlockEntity(macerator);
        machine.setItem(0, new ItemStack(BuiltInRegistries.ITEM.getValue(Identifier.parse("minecraft:raw_iron")), 4));
        int ticks = 0;
        while (machine.getItem(9).isEmpty() && ticks < 1000) {
            server.tickServer();
            ticks++;
        }

        Player player = new Player("Player");
        player.setPos(2.5, 64, 1.5);
        level.addFreshEntity(player);
        player.gameMode.useItemOn(level, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(macerator), Direction.UP, macerator, false));
        System.out.println("After " + ticks + " ticks of daylight, solar panel -> wire -> macerator:");
        System.out.println("  input slot: " + machine.getItem(0) + ", output slot: " + machine.getItem(9)
            + ", energy: " + player.containerMenu.getData(0) + " / " + player.containerMenu.getData(1) + " E");

        System.out.println("JEI categories:");
        for (IRecipeCategory<?> category : runtime.getCategories()) {
            System.out.println("  " + category.getTitle().getString() + ": " + runtime.getRecipes(category.getRecipeType()).size()
                + " recipes, stations " + runtime.getCatalysts(category.getRecipeType()));
        }

        AbstractContainerScreen<?> screen = Minecraft.getInstance().showMenu(player);
        screen.init(216, 210);
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(216, 210);
        screen.extractRenderState(graphics, 0, 0, 0.0F);
        File png = new File("target/macerator-screen.png");
        png.getParentFile().mkdirs();
        ImageIO.write(graphics.image(), "png", png);
        System.out.println("Macerator screen saved to " + png + ", showing " + graphics.strings());
    }

    private static net.minecraft.world.level.block.state.BlockState block(String id) {
        return BuiltInRegistries.BLOCK.getValue(Identifier.parse(id)).defaultBlockState();
    }
}
