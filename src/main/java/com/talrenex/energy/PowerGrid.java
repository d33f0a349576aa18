/*
 * Finds the machines reachable from a block by walking breadth-first through adjacent wire blocks,
 * either to count the energy storage blocks on that network or to hand out an energy amount to it.
 * Both walks use the same rules: the source is always expanded, only blocks in GRID_BLOCKS are
 * looked at, and only wires are queued for further expansion. The walk ends once more than 4096
 * positions are visited. Storage is recognised by the registry path energy_port or energy_station,
 * and distribution fills consumers before storage.
 */
package com.talrenex.energy;

import com.talrenex.TalreNex;
import com.talrenex.block.entity.MachineBlockEntity;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

public final class PowerGrid
{
    private PowerGrid() {}

    public static int storageCount(Level level, BlockPos source)
    {
        ArrayDeque<BlockPos> queue = new ArrayDeque<>();
        Set<BlockPos> visited = new HashSet<>();
        queue.add(source.immutable());
        visited.add(source.immutable());
        int storage = 0;
        // The 4096 limit is checked once per dequeued position, so one expansion can push visited
        // a few entries past it before the loop stops.
        while (!queue.isEmpty() && visited.size() <= 4096) {
            BlockPos current = queue.removeFirst();
            for (Direction direction : Direction.values()) {
                BlockPos adjacent = current.relative(direction);
                // A position is marked visited before the loaded-chunk and grid checks, so an
                // unloaded or non-grid neighbour is never tested again from another wire.
                if (!visited.add(adjacent.immutable()) || !level.hasChunkAt(adjacent)) {
                    continue;
                }
                Block block = level.getBlockState(adjacent).getBlock();
                if (!TalreNex.GRID_BLOCKS.contains(block)) {
                    continue;
                }
                // Non-wire grid blocks are still counted or collected, but the walk does not pass
                // through them, so the network ends at each machine.
                if (block == TalreNex.BLOCKS.get("wire")) {
                    queue.addLast(adjacent.immutable());
                }
                String id = BuiltInRegistries.BLOCK.getKey(block).getPath();
                if (id.equals("energy_port") || id.equals("energy_station")) {
                    storage++;
                }
            }
        }
        // The walk never reaches the source, since it starts out visited, so the source is checked
        // for storage separately here.
        String sourceId = BuiltInRegistries.BLOCK.getKey(level.getBlockState(source).getBlock()).getPath();
        return storage + (sourceId.equals("energy_port") || sourceId.equals("energy_station") ? 1 : 0);
    }

    public static int distribute(Level level, BlockPos source, int amount)
    {
        return distribute(level, source, amount, true);
    }

    public static int distributeToConsumers(Level level, BlockPos source, int amount)
    {
        return distribute(level, source, amount, false);
    }

    private static int distribute(Level level, BlockPos source, int amount, boolean includeStorage)
    {
        if (amount <= 0) {
            return 0;
        }
        ArrayDeque<BlockPos> queue = new ArrayDeque<>();
        Set<BlockPos> visited = new HashSet<>();
        queue.add(source.immutable());
        visited.add(source.immutable());
        List<MachineBlockEntity> consumers = new ArrayList<>();
        List<MachineBlockEntity> storage = new ArrayList<>();

        while (!queue.isEmpty() && visited.size() <= 4096) {
            BlockPos current = queue.removeFirst();
            for (Direction direction : Direction.values()) {
                BlockPos adjacent = current.relative(direction);
                if (!visited.add(adjacent.immutable()) || !level.hasChunkAt(adjacent)) {
                    continue;
                }
                Block block = level.getBlockState(adjacent).getBlock();
                if (!TalreNex.GRID_BLOCKS.contains(block)) {
                    continue;
                }
                if (block == TalreNex.BLOCKS.get("wire")) {
                    queue.addLast(adjacent.immutable());
                }
                if (adjacent.equals(source) || !(level.getBlockEntity(adjacent) instanceof MachineBlockEntity machine)) {
                    continue;
                }
                String id = BuiltInRegistries.BLOCK.getKey(block).getPath();
                if (id.equals("energy_port") || id.equals("energy_station")) {
                    storage.add(machine);
                } else {
                    // Only non-storage machines with a MACHINES entry whose operationCost is zero
                    // or more become consumers; other block entities are ignored.
                    var definition = TalreNex.MACHINES.get(id);
                    if (definition != null && definition.operationCost() >= 0) {
                        consumers.add(machine);
                    }
                }
            }
        }

        // Example: 100 E with consumers taking 30 and 50 leaves 20, which goes to storage when
        // includeStorage is true; if storage takes all 20 the method returns 100.
        int remaining = fill(consumers, amount);
        if (includeStorage && remaining > 0) {
            // Only the first five storage blocks found, in walk order, are offered the rest.
            remaining = fill(storage.subList(0, Math.min(5, storage.size())), remaining);
        }
        return amount - remaining;
    }

    /**
     * Offers each machine whatever is still left, in list order, subtracts what addEnergy reports
     * as taken, and stops once nothing remains; returns the amount left over.
     */
    private static int fill(List<MachineBlockEntity> machines, int amount)
    {
        int remaining = amount;
        for (MachineBlockEntity machine : machines) {
            remaining -= machine.addEnergy(remaining);
            if (remaining <= 0) {
                break;
            }
        }
        return remaining;
    }
}
