/*
 * Tests a machine's sided item access and its persistence. For several machine kinds it checks
 * which slots each face exposes and whether an item may be inserted or extracted through a face.
 * It also saves machines through saveCustomOnly and loads them back, covering items, energy,
 * owner, the allowed list and older tank saves that lack quarter units.
 */
package com.talrenex.block.entity;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.talrenex.Game;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import org.junit.jupiter.api.Test;

class AutomationAndSavingTest {
    private final Game game = new Game();
    /**
     * The counter places each machine ten blocks further along x (10, 20, 30 and so on), keeping
     * the machines apart.
     */
    private int placed;

    /**
     * Pre-incrementing means the first machine goes to x 10, never x 0.
     */
    private MachineBlockEntity place(String id) {
        return game.place(new BlockPos(10 * ++placed, 64, 0), id);
    }

    @Test
    void facesReachInputsFromAboveAndSidesAndOutputsFromBelow() {
        MachineBlockEntity factory = place("factory_furnace");
        // The top and side faces reach the five input lanes, and the bottom face reaches the five
        // output lanes, matching the menu's slots 0 to 4 and 9 to 13.
        assertArrayEquals(new int[] {0, 1, 2, 3, 4}, factory.getSlotsForFace(Direction.NORTH));
        assertArrayEquals(new int[] {9, 10, 11, 12, 13}, factory.getSlotsForFace(Direction.DOWN));
        ItemStack dust = Game.stack("iron_dust", 1);
        assertTrue(factory.canPlaceItemThroughFace(4, dust, Direction.UP));
        // Slot 5 lies outside the input lanes, so even the top face refuses it.
        assertFalse(factory.canPlaceItemThroughFace(5, dust, Direction.UP));
        // The bottom face never inserts into an input, and a side face never extracts an output.
        assertFalse(factory.canPlaceItemThroughFace(0, dust, Direction.DOWN));
        assertTrue(factory.canTakeItemThroughFace(13, dust, Direction.DOWN));
        assertFalse(factory.canTakeItemThroughFace(9, dust, Direction.EAST));

        MachineBlockEntity port = place("energy_port");
        // The energy port exposes two inputs and one output, and each input accepts only its own
        // kind of item.
        assertArrayEquals(new int[] {0, 1}, port.getSlotsForFace(Direction.UP));
        assertArrayEquals(new int[] {9}, port.getSlotsForFace(Direction.DOWN));
        ItemStack redstone = Game.stack("minecraft:redstone", 1);
        assertTrue(port.canPlaceItemThroughFace(1, redstone, Direction.WEST));
        // Redstone fits slot 1 but not slot 0, which takes a battery.
        assertFalse(port.canPlaceItemThroughFace(0, redstone, Direction.WEST));
        assertTrue(port.canPlaceItemThroughFace(0, Game.stack("battery", 1), Direction.WEST));
        assertTrue(port.canTakeItemThroughFace(9, redstone, Direction.DOWN));
        // Slot 10 is beyond the port's single output lane, so extraction is refused.
        assertFalse(port.canTakeItemThroughFace(10, redstone, Direction.DOWN));

        MachineBlockEntity generator = place("electrite_generator");
        // The generator's only slot, the fuel slot, is exposed even from below, and it accepts
        // only certain fuel items.
        assertArrayEquals(new int[] {0}, generator.getSlotsForFace(Direction.DOWN));
        assertTrue(generator.canPlaceItemThroughFace(0, Game.stack("electrite_block", 1), Direction.UP));
        assertFalse(generator.canPlaceItemThroughFace(0, Game.stack("minecraft:coal", 1), Direction.UP));
        // The tesla coil exposes no slots from above.
        assertArrayEquals(new int[0], place("tesla_coil").getSlotsForFace(Direction.UP));
    }

    @Test
    void machineSavesAndLoadsItsItemsEnergyAndAccess() {
        MachineBlockEntity coil = place("tesla_coil");
        Player owner = new Player("owner"), friend = new Player("friend");
        coil.setOwner(owner.getUUID().toString());
        coil.allow(friend.getUUID().toString());
        coil.setItem(0, Game.stack("electrite", 3));
        coil.addEnergy(300);
        ValueOutput saved = new ValueOutput();
        // The map behind this ValueOutput collects each saved key, so the test can inspect the
        // values directly.
        coil.saveCustomOnly(saved);

        MachineBlockEntity loaded = place("tesla_coil");
        loaded.loadCustomOnly(new ValueInput(saved.values()));
        assertEquals("3 talrenex:electrite", loaded.getItem(0).toString());
        assertEquals(300, loaded.energy());
        assertTrue(loaded.isOwner(owner));
        // The friend is allowed but is still not the owner after loading.
        assertFalse(loaded.isOwner(friend));
        // A machine that is not a tank writes no tank key.
        assertFalse(saved.values().containsKey("tank_quarter_units"));
        ValueOutput again = new ValueOutput();
        loaded.saveCustomOnly(again);
        // With one allowed player, the allowed value saves as that player's UUID string, and it
        // survives a load followed by another save.
        assertEquals(friend.getUUID().toString(), again.values().get("allowed"));
    }

    @Test
    void tankSavedBeforeQuarterUnitsIsScaledUp() {
        MachineBlockEntity tank = place("water_tank");
        // A save with energy 3 and no quarter-unit key counts as 3 buckets, so it loads as 12
        // quarter units.
        tank.loadCustomOnly(new ValueInput(Map.of("energy", 3, "tank_fluid", "water")));
        assertEquals(12, tank.energy());
        assertEquals("3", tank.tankAmountText());
        ValueOutput saved = new ValueOutput();
        tank.fillTank("water");
        tank.saveCustomOnly(saved);
        // The new save carries the quarter-unit key, so reloading does not scale 16 up again and
        // still reads "4".
        tank.loadCustomOnly(new ValueInput(saved.values()));
        assertEquals("4", tank.tankAmountText());
        // Draining 3 quarter units leaves 16 - 3 = 13 quarters, which reads as "3.25".
        tank.drainTank(3);
        assertEquals("3.25", tank.tankAmountText());
    }
}
