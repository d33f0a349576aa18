/*
 * Runs generators one server tick at a time and reads their energy, status and burn values through
 * a fresh server-side menu. The tests cover the sky, wind and water conditions and a full buffer.
 * They also cover a heat generator fed by furnace fuel or by lava from a nearby tank, what each
 * electrite fuel is worth, and that a full buffer stops fuel from burning.
 */
package com.talrenex.block.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.talrenex.Game;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

class GeneratorTest {
    private final Game game = new Game();
    private final BlockPos pos = new BlockPos(0, 64, 0);

    /**
     * This runs one tick and returns {energy, status}, reading the status through a new menu each
     * time.
     */
    private int[] tick(MachineBlockEntity generator) {
        game.tick(1);
        return new int[] {generator.energy(), Game.menu(generator).status()};
    }

    @Test
    void skyAndWaterGeneratorsNeedTheirCondition() {
        MachineBlockEntity solar = game.place(pos, "solar_panel");
        // At noon a panel makes 40 in one tick, and at 18000 it stops, with status 5.
        assertEquals(40, tick(solar)[0]);
        game.level.setDayTime(18000);
        // Status 5 is what these tests see whenever a generator cannot run: at night, when
        // blocked, when dry, or when it has no usable fuel.
        assertEquals(5, tick(solar)[1]);
        MachineBlockEntity wind = game.place(pos.offset(5, 0, 0), "wind_mill");
        assertEquals(40, tick(wind)[0]);
        // A block nine above the wind mill stops it.
        game.set(pos.offset(5, 9, 0), "minecraft:stone");
        assertEquals(5, tick(wind)[1]);
        MachineBlockEntity water = game.place(pos.offset(10, 0, 0), "water_mill");
        assertEquals(5, tick(water)[1]);
        // Water below the water mill lets it make 50 per tick.
        game.set(pos.offset(10, -1, 0), "minecraft:water");
        assertEquals(50, tick(water)[0]);
    }

    @Test
    void fullBufferReportsEnergyFull() {
        MachineBlockEntity solar = game.place(pos, "solar_panel");
        // After 24 ticks the panel holds 960, with status 1. The 25th tick reaches 1000, the
        // capacity, and the status turns to 6.
        game.tick(23);
        assertEquals(1, tick(solar)[1]);
        assertEquals(6, tick(solar)[1]);
        assertEquals(1000, solar.energy());
    }

    @Test
    void heatGeneratorBurnsFurnaceFuelOrLavaFromATank() {
        MachineBlockEntity heat = game.place(pos, "heat_generator");
        assertEquals(5, tick(heat)[1]);
        heat.setItem(0, Game.stack("minecraft:coal", 2));
        // One coal of the two is taken, and the first tick yields 70 and lowers the burn counter
        // to 1599.
        assertEquals(70, tick(heat)[0]);
        assertEquals(1, heat.getItem(0).count());
        assertEquals(1599, Game.menu(heat).burnTime());

        MachineBlockEntity other = game.place(pos.offset(20, 0, 0), "heat_generator");
        MachineBlockEntity tank = game.place(pos.offset(23, 0, 0), "water_tank");
        // The tank is three blocks away on x. One bucket is 4 quarter units, and the first tick
        // draws one of them, which leaves 3.
        tank.fillTank("lava");
        assertEquals(70, tick(other)[0]);
        assertEquals(3, tank.energy());
        assertEquals(4999, Game.menu(other).burnTime());
        game.tick(1);
        // The LAVA state updates one tick after the fill, once serverTick has run.
        assertEquals(true, game.level.getBlockState(tank.getBlockPos()).getValue(com.talrenex.block.WaterTankBlock.LAVA));
    }

    @Test
    void electriteGeneratorCountsItsFuelInEnergyUnits() {
        // Each fuel is fully consumed on the first tick. The first tick's energy plus the
        // remaining reserve gives the fuel's worth: 10 for redstone, 100 + 4900 = 5000 for
        // electrite, 45000 for the block and 1000 for the specimen.
        int[] expected = {10, 100, 100, 100};
        int[] reserve = {0, 4900, 44900, 900};
        ItemStack[] fuels = {Game.stack("minecraft:redstone", 1), Game.stack("electrite", 1), Game.stack("electrite_block", 1), new ItemStack(Game.quartzSpecimen())};
        for (int i = 0; i < fuels.length; i++) {
            MachineBlockEntity generator = game.place(pos.offset(10 * i, 0, 0), "electrite_generator");
            generator.setItem(0, fuels[i]);
            assertEquals(expected[i], tick(generator)[0]);
            assertEquals(reserve[i], Game.menu(generator).burnTime());
            assertEquals(0, generator.getItem(0).count());
        }
        MachineBlockEntity idle = game.place(pos.offset(50, 0, 0), "electrite_generator");
        idle.setItem(0, Game.stack("minecraft:diamond", 1));
        // A diamond is not fuel, so the generator stays idle with status 5.
        assertEquals(5, tick(idle)[1]);
    }

    @Test
    void fullElectriteGeneratorKeepsItsFuel() {
        MachineBlockEntity generator = game.place(pos, "electrite_generator");
        generator.setItem(0, Game.stack("electrite", 2));
        // Fifty ticks at 100 each fill the 5000 buffer. The second electrite's 5000 reserve then
        // stays untouched while the buffer is full.
        game.tick(50);
        assertEquals(5000, generator.energy());
        assertEquals(6, tick(generator)[1]);
        game.tick(10);
        assertEquals(5000, Game.menu(generator).burnTime());
    }

    @Test
    void electriteGeneratorLosesNoFuelToTheGrid() {
        MachineBlockEntity generator = game.place(pos, "electrite_generator");
        generator.setItem(0, Game.stack("electrite", 2));
        game.set(pos.offset(1, 0, 0), "wire");
        MachineBlockEntity macerator = game.place(pos.offset(2, 0, 0), "macerator");
        game.tick(80);
        // Two electrite are worth 10000, so whatever left the reserve must equal the generator's
        // and the macerator's energy combined.
        int burned = 10000 - Game.menu(generator).burnTime();
        assertEquals(5000, generator.energy());
        assertEquals(burned, generator.energy() + macerator.energy());
    }
}
