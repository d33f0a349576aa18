/*
 * Opens machine menus as a player would and checks three things: the screen's drawn text, which
 * machine slots each machine shows, and shift-click moves. Each menu lists ten machine slots
 * first, then the player's inventory slots.
 */
package com.talrenex.menu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.talrenex.Game;
import com.talrenex.block.entity.MachineBlockEntity;
import com.talrenex.client.MachineScreen;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import org.junit.jupiter.api.Test;

class MachineMenuTest {
    private final Game game = new Game();
    private final BlockPos pos = new BlockPos(0, 64, 0);
    private final Player player = game.player("p", 0.5, 64, 2.5);

    /**
     * Using the block from the north opens the menu and the client builds its screen. The screen
     * is then laid out and rendered at 196 by 190, and the drawn strings come back in draw order.
     */
    private List<String> openAndDraw() {
        game.useOn(player, pos, Direction.NORTH);
        AbstractContainerScreen<?> screen = Minecraft.getInstance().showMenu(player);
        assertInstanceOf(MachineScreen.class, screen);
        screen.init(196, 190);
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(196, 190);
        screen.extractRenderState(graphics, 0, 0, 0.0F);
        return graphics.strings();
    }

    @Test
    void maceratorScreenShowsTheSyncedStatusAndEnergy() {
        MachineBlockEntity macerator = game.place(pos, "macerator");
        macerator.setItem(0, Game.stack("minecraft:raw_iron", 1));
        macerator.addEnergy(225);
        game.tick(1);
        // After one powered tick the macerator is full at 225 E, shows ACTIVE and has progress 1.
        assertEquals(List.of("block.talrenex.macerator", "container.inventory", "IN", "OUT", "225 / 225 E", "ACTIVE"), openAndDraw());
        assertEquals(1, ((MachineMenu) Minecraft.getInstance().screen.getMenu()).progress());
    }

    @Test
    void freshHeatGeneratorScreenDrawsWithoutABurnDuration() {
        game.place(pos, "heat_generator");
        assertTrue(openAndDraw().contains("NO ACTIVE FUEL"));
    }

    @Test
    void eachMachineShowsOnlyItsOwnInputAndOutputSlots() {
        assertEquals(List.of(0, 9), activeSlots("macerator"));
        assertEquals(List.of(0, 1, 9), activeSlots("compressor"));
        assertEquals(List.of(0, 1, 9), activeSlots("energy_port"));
        assertEquals(List.of(0, 1, 2, 3, 4, 9, 10, 11, 12, 13), activeSlots("factory_macerator"));
    }

    private List<Integer> activeSlots(String machine) {
        MachineMenu menu = Game.menu(game.place(pos, machine));
        // 46 menu slots: the ten machine slots plus the player's 36.
        assertEquals(46, menu.slots.size());
        // Maps the first ten menu slots to their machine slot numbers and keeps only the active
        // ones.
        return menu.slots.subList(0, 10).stream().filter(Slot::isActive).map(Slot::getContainerSlot).toList();
    }

    @Test
    void shiftClickMovesStacksBetweenMachineAndPlayer() {
        MachineBlockEntity port = game.place(pos, "energy_port");
        player.getInventory().setItem(9, Game.stack("minecraft:redstone", 5));
        game.useOn(player, pos, Direction.NORTH);
        MachineMenu menu = (MachineMenu) player.containerMenu;
        // Menu slot 10 is the first player slot and holds inventory slot 9. The redstone goes to
        // machine slot 1, not slot 0.
        menu.quickMoveStack(player, 10);
        assertTrue(port.getItem(0).isEmpty());
        assertEquals("5 minecraft:redstone", port.getItem(1).toString());
        assertTrue(player.getInventory().getItem(9).isEmpty());

        port.setItem(9, Game.stack("electrite", 2));
        // Menu slot 5 holds the port's output slot 9, as the factory's slot list also shows. Its
        // electrite moves to inventory slot 8.
        menu.quickMoveStack(player, 5);
        assertTrue(port.getItem(9).isEmpty());
        assertEquals("2 talrenex:electrite", player.getInventory().getItem(8).toString());
    }
}
