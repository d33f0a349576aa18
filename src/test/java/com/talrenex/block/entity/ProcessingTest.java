/*
 * Runs each machine block entity through whole processing cycles in a fresh Game and checks what
 * lands in its output slots and what status its menu reports. run fills input slots from "count
 * id" strings, grants plenty of energy, advances the game and reads output slots 9 to 13. first
 * places a new machine for each check and keeps only slot 9.
 */
package com.talrenex.block.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.talrenex.Game;

import java.util.List;
import java.util.stream.IntStream;

import net.minecraft.core.BlockPos;
import org.junit.jupiter.api.Test;

class ProcessingTest {
    /**
     * JUnit builds a new test instance for each test method, so every test starts from its own
     * Game.
     */
    private final Game game = new Game();
    private final BlockPos pos = new BlockPos(0, 64, 0);

    /** Runs a powered machine for one cycle and returns its output slots 9 to 13. */
    private List<String> run(MachineBlockEntity machine, int ticks, String... inputs) {
        // Input i goes to slot i, so a null entry leaves that slot untouched; "3
        // minecraft:copper_ingot" splits into count 3 and that id.
        for (int i = 0; i < inputs.length; i++) {
            if (inputs[i] != null) machine.setItem(i, Game.stack(inputs[i].split(" ")[1], Integer.parseInt(inputs[i].split(" ")[0])));
        }
        machine.addEnergy(100000);
        game.tick(ticks);
        // An empty slot reads as "0 minecraft:air", which is how the tests check that nothing was
        // made.
        return IntStream.range(9, 14).mapToObj(i -> machine.getItem(i).toString()).toList();
    }

    private int placed;

    private String first(String machine, int ticks, String... inputs) {
        // placed is raised before it is used, so successive machines sit at x = 10, 20, 30 and so
        // on from pos.
        return run(game.place(pos.offset(10 * ++placed, 0, 0), machine), ticks, inputs).get(0);
    }

    @Test
    void singleMachinesTurnInputsIntoOutputs() {
        assertEquals("2 talrenex:iron_dust", first("macerator", 100, "1 minecraft:raw_iron"));
        // 82 ticks leave the furnace's output empty and 83 give an ingot, which pins its cycle at
        // 83 ticks.
        assertEquals("0 minecraft:air", first("electric_furnace", 82, "1 copper_dust"));
        assertEquals("1 minecraft:copper_ingot", first("electric_furnace", 83, "1 copper_dust"));
        assertEquals("1 minecraft:stone", first("electric_furnace", 83, "1 minecraft:cobblestone"));
        assertEquals("1 talrenex:black_tar", first("extractor", 100, "1 tree_sap"));
        assertEquals("1 talrenex:rubber", first("compressor", 100, "1 black_tar"));
        assertEquals("1 talrenex:coil", first("compressor", 100, "3 minecraft:copper_ingot"));
        // Three ingots make a coil, but two are not enough and nothing comes out.
        assertEquals("0 minecraft:air", first("compressor", 100, "2 minecraft:copper_ingot"));
        assertEquals("1 talrenex:plastic", first("compressor", 100, "1 minecraft:sulfur", "1 rubber"));
        assertEquals("1 talrenex:plastic", first("compressor", 100, "1 rubber", "1 minecraft:sulfur"));
    }

    @Test
    void factoryRunsFiveLanesForOneOperationCost() {
        MachineBlockEntity factory = game.place(pos, "factory_macerator");
        factory.addEnergy(350);
        assertEquals(List.of("2 talrenex:iron_dust", "2 talrenex:copper_dust", "2 talrenex:gold_dust", "2 minecraft:coal", "2 minecraft:redstone"),
            run(factory, 100, "1 minecraft:raw_iron", "1 minecraft:copper_ore", "1 minecraft:raw_gold", "1 minecraft:coal_ore", "1 minecraft:redstone_ore"));
        // The test expects 250 stored after all five lanes finish, and its name ties this to a
        // single operation's cost.
        assertEquals(250, factory.energy());
    }

    @Test
    void oreWasherNeedsWaterBesideItOrFromATank() {
        MachineBlockEntity washer = game.place(pos, "ore_washer");
        // One tick with no water present is enough for the washer to report status 7.
        run(washer, 1, "1 iron_dust");
        assertEquals(7, Game.menu(washer).status());
        game.set(pos.above(), "minecraft:water");
        // No new inputs are given: the iron dust put in on the previous run is what gets washed
        // once water sits above.
        assertEquals("2 talrenex:clean_iron_dust", run(washer, 100).get(0));

        game.set(pos.above(), "minecraft:air");
        MachineBlockEntity tank = game.place(pos.offset(0, 0, 5), "water_tank");
        tank.fillTank("water");
        // Output slot 9 still holds the first 2 clean dust, so the second wash, fed by the tank,
        // brings it to 4. The tank's energy() then reads 3.
        assertEquals("4 talrenex:clean_iron_dust", run(washer, 100, "1 iron_dust").get(0));
        assertEquals(3, tank.energy());
    }

    @Test
    void recyclerNeedsFiveDifferentInputs() {
        MachineBlockEntity recycler = game.place(pos, "recycler");
        // Gravel appears twice, so only four different inputs are present, and the menu reports
        // status 8.
        run(recycler, 100, "1 minecraft:gravel", "1 minecraft:gravel", "1 minecraft:redstone", "1 minecraft:coal", "1 minecraft:diamond");
        assertEquals(8, Game.menu(recycler).status());
        recycler.setItem(1, Game.stack("minecraft:rotten_flesh", 2));
        recycler.setItem(2, Game.stack("minecraft:cobblestone", 1));
        run(recycler, 100);
        // With gravel, rotten flesh, cobblestone, coal and diamond, the cycle takes one item from
        // each slot. Slot 1 held two, so one is left.
        assertEquals(List.of(0, 1, 0, 0, 0), IntStream.range(0, 5).mapToObj(i -> recycler.getItem(i).count()).toList());
    }

    @Test
    void statusesForNoEnergyAndABlockedOutput() {
        MachineBlockEntity macerator = game.place(pos, "macerator");
        macerator.setItem(0, Game.stack("minecraft:raw_iron", 1));
        game.tick(1);
        assertEquals(2, Game.menu(macerator).status());
        macerator.setItem(9, Game.stack("minecraft:diamond", 1));
        run(macerator, 100);
        assertEquals(3, Game.menu(macerator).status());
        // A diamond in output slot 9 blocks the cycle: the status is 3, and the raw iron is not
        // consumed even with the energy that run adds.
        assertEquals(1, macerator.getItem(0).count());
    }
}
