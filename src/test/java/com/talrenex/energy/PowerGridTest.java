/*
 * Checks how energy moves in three setups: a solar panel feeding a macerator and energy ports
 * along a wire line, an energy port that burns fuel and charges an item, and an energy station
 * that turns a specimen into electrite.
 */
package com.talrenex.energy;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.talrenex.Game;
import com.talrenex.block.entity.MachineBlockEntity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

class PowerGridTest {
    private final Game game = new Game();
    private final BlockPos pos = new BlockPos(0, 64, 0);

    @Test
    void generatorFeedsConsumersFirstThenAtMostFiveStorageBlocks() {
        MachineBlockEntity solar = game.place(pos, "solar_panel");
        List<MachineBlockEntity> ports = new ArrayList<>();
        // Six wires run east from the panel with a port beside each, and the macerator at x = 7
        // ends the line.
        for (int x = 1; x <= 6; x++) {
            game.set(pos.offset(x, 0, 0), "wire");
            ports.add(game.place(pos.offset(x, 0, 1), "energy_port"));
        }
        MachineBlockEntity macerator = game.place(pos.offset(7, 0, 0), "macerator");
        game.tick(1);
        assertEquals(40, macerator.energy());
        macerator.addEnergy(165);
        game.tick(1);
        // 40 + 165 = 205, and the panel's next 40 would go past 225. So the macerator takes 20 and
        // the other 20 goes to the first port only.
        assertEquals(225, macerator.energy());
        assertEquals(List.of(20, 0, 0, 0, 0, 0), ports.stream().map(MachineBlockEntity::energy).toList());
        ports.forEach(port -> port.addEnergy(8000));
        ports.get(5).consumeEnergy(8000);
        game.tick(1);
        assertEquals(0, ports.get(5).energy());
        // The sixth port is drained and the rest hold 8000 or more, yet it still gets nothing and
        // the panel keeps its 40. This matches the five-storage limit in the test name.
        assertEquals(40, solar.energy());
        assertEquals(6, Game.menu(macerator).storageNodes());
        assertEquals(0, Game.menu(game.place(pos.offset(0, 0, 5), "macerator")).storageNodes());
    }

    @Test
    void portBurnsFuelChargesItemsAndFeedsConsumers() {
        MachineBlockEntity port = game.place(pos, "energy_port");
        port.setItem(1, Game.stack("minecraft:redstone", 2));
        game.tick(1);
        assertEquals(10, port.energy());
        port.setItem(1, Game.stack("electrite", 1));
        ItemStack jetpack = Game.stack("jetpack", 1);
        jetpack.setDamageValue(30);
        port.setItem(0, jetpack);
        game.tick(2);
        // 10 from the redstone plus 5000 from the electrite, minus 30 to repair the jetpack, gives
        // 4980.
        assertEquals(4980, port.energy());
        assertEquals(0, jetpack.getDamageValue());

        MachineBlockEntity macerator = game.place(pos.above(), "macerator");
        game.tick(1);
        assertEquals(200, macerator.energy());
        assertEquals(4780, port.energy());
    }

    @Test
    void stationTurnsAQuartzSpecimenIntoElectrite() {
        MachineBlockEntity station = game.place(pos, "energy_station");
        station.addEnergy(6000);
        station.setItem(0, new ItemStack(Game.quartzSpecimen(), 2));
        game.tick(1);
        assertEquals("1 talrenex:electrite", station.getItem(9).toString());
        // 6000 − 5000 = 1000. The second tick still leaves one specimen, since 1000 does not cover
        // another conversion.
        assertEquals(1000, station.energy());
        game.tick(1);
        assertEquals(1, station.getItem(0).count());
    }
}
