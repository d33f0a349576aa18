/*
 * Runs every machine block of the mod through one block entity and picks its behavior each tick
 * from the block's registry path and the matching MachineSpec. The server tick sends a machine
 * down one of five paths: fluid tank, energy port or station, tesla coil, generator (negative
 * operation cost) or item processor. Each path updates the shared energy, progress, burn and
 * status fields. Processors read inputs from slot 0 upward, write outputs from slot 9 upward, may
 * draw water from nearby tanks, and pay their operation cost once per finished cycle. A
 * ContainerData view exposes twelve values to MachineMenu, and the same fields are saved and
 * restored through ValueInput and ValueOutput.
 */
package com.talrenex.block.entity;

import com.talrenex.TalreNex;
import com.talrenex.block.WaterTankBlock;
import com.talrenex.energy.PowerGrid;
import com.talrenex.item.ElectriteItem;
import com.talrenex.menu.MachineMenu;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.entity.EntityTypeTest;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * The block's registry path is looked up again in each method that needs it, so one class serves
 * every machine type and the spec always follows the current block state.
 */
public final class MachineBlockEntity extends BlockEntity implements WorldlyContainer {
    /**
     * Slots 0 to 8 hold inputs and fuel and slots 9 upward hold outputs; the hopper rules and
     * processing code use these fixed offsets.
     */
    private static final int SIZE = 27;
    /**
     * Macerator recipes, keyed by the full namespaced item id; an input without an entry gives no
     * result, so that lane stays idle.
     */
    private static final Map<String,String> PROCESSING = Map.ofEntries(
            Map.entry("minecraft:raw_iron", "talrenex:iron_dust"), Map.entry("minecraft:iron_ore", "talrenex:iron_dust"), Map.entry("minecraft:deepslate_iron_ore", "talrenex:iron_dust"),
            Map.entry("minecraft:raw_copper", "talrenex:copper_dust"), Map.entry("minecraft:copper_ore", "talrenex:copper_dust"), Map.entry("minecraft:deepslate_copper_ore", "talrenex:copper_dust"),
            Map.entry("minecraft:raw_gold", "talrenex:gold_dust"), Map.entry("minecraft:gold_ore", "talrenex:gold_dust"), Map.entry("minecraft:deepslate_gold_ore", "talrenex:gold_dust"), Map.entry("minecraft:nether_gold_ore", "talrenex:gold_dust"),
            Map.entry("minecraft:coal_ore", "minecraft:coal"), Map.entry("minecraft:deepslate_coal_ore", "minecraft:coal"),
            Map.entry("minecraft:redstone_ore", "minecraft:redstone"), Map.entry("minecraft:deepslate_redstone_ore", "minecraft:redstone"));
    /**
     * Replaced with a fresh list on load, so any other code that keeps a reference to the old list
     * would see stale items.
     */
    private NonNullList<ItemStack> items = NonNullList.withSize(SIZE, ItemStack.EMPTY);
    /**
     * The energy field has two uses: for a water tank it is the stored fluid in quarter-bucket
     * units. burnTime counts ticks for the heat generator and energy units for the electrite
     * generator. The allowed set and owner hold player UUID strings, and status is the code that
     * menu slot 8 reports.
     */
    private int energy; private int progress; private int burnTime; private int burnDuration; private int status; private String owner = ""; private String tankFluid = ""; private final Set<String> allowed = new HashSet<>();
    private final ContainerData menuData = new ContainerData() {
        public int get(int slot) {
            // Looked up on every get, so menu values change as soon as the block changes; an
            // unknown path falls back to an all-zero spec.
            Identifier id = BuiltInRegistries.BLOCK.getKey(getBlockState().getBlock());
            String path = id.getPath();
            TalreNex.MachineSpec spec = TalreNex.MACHINES.getOrDefault(path, new TalreNex.MachineSpec(0,0,0,0));
            return switch (slot) {
                case 0 -> energy;
                case 1 -> spec.capacity();
                case 2 -> progress;
                case 3 -> processingDuration(path);
                case 4 -> spec.inputSlots();
                case 5 -> spec.outputSlots();
                // Gives the menu a machine-kind number: fixed values for named machines, 3 for any
                // other generator, 4 for the tesla coil and 0 for processors. The cost test comes
                // before the tesla check, so a tesla coil with a negative cost would report 3.
                case 6 -> path.equals("energy_port") ? 1 : path.equals("energy_station") ? 2
                        : path.equals("heat_generator") ? 5 : path.equals("electrite_generator") ? 10
                                : path.equals("water_tank") ? 9
                                : spec.operationCost() < 0 ? 3 : path.equals("tesla_coil") ? 4 : 0;
                // Guards against a block entity that is not yet attached to a level.
                case 7 -> level == null ? 0 : PowerGrid.storageCount(level, worldPosition);
                case 8 -> status;
                // Encodes the tank fluid as 1 for water, 2 for lava and 0 for any other value.
                case 9 -> tankFluid.equals("water") ? 1 : tankFluid.equals("lava") ? 2 : 0;
                case 10 -> burnTime;
                case 11 -> burnDuration;
                default -> 0;
            };
        }
        // Only energy and progress can be written from the menu side; writes to every other index
        // are ignored.
        public void set(int slot, int value) {
            if (slot == 0) energy = value;
            else if (slot == 2) progress = value;
        }
        // Must stay equal to the number of cases in get, indices 0 to 11.
        public int getCount() { return 12; }
    };
    public MachineBlockEntity(BlockPos pos, BlockState state) { super(TalreNex.MACHINE_BLOCK_ENTITY, pos, state); }
    /**
     * Called once per server tick for each machine. The early returns pick exactly one behavior,
     * and status is rewritten on most of these paths so the menu reflects the latest tick.
     */
    public static void serverTick(Level level, BlockPos pos, BlockState state, MachineBlockEntity entity) {
        // Blocks without a MachineSpec do nothing. Tank, port, station and tesla are matched by
        // name before the cost-sign test, so they never reach the generator or processor code.
        String path = BuiltInRegistries.BLOCK.getKey(state.getBlock()).getPath(); TalreNex.MachineSpec spec = TalreNex.MACHINES.get(path); if (spec == null) return;
        if (path.equals("water_tank")) {
            // For a tank, energy is the fluid amount in quarter buckets, so 40 units (ten buckets)
            // counts as full.
            boolean full = entity.energy >= 40;
            boolean lava = entity.tankFluid.equals("lava");
            // The block state is written only when a property actually changes, which avoids a
            // block update every tick.
            if (state.getValue(WaterTankBlock.FULL) != full || state.getValue(WaterTankBlock.LAVA) != lava) {
                level.setBlock(pos, state.setValue(WaterTankBlock.FULL, full).setValue(WaterTankBlock.LAVA, lava), 3);
            }
            entity.status = entity.energy > 0 ? 1 : 0;
            return;
        }
        // Each tick a port or station turns one quartz specimen into electrite if it can, takes
        // one fuel item from slot 1, repairs a chargeable item in slot 0 by up to 20 damage, then
        // offers up to 200 energy to consumers. Example: damage 50 with energy 12 gives amount 12,
        // leaving damage 38 and energy 0.
        if (path.equals("energy_port") || path.equals("energy_station")) { entity.status = entity.energy > 0 ? 1 : 0; entity.convertQuartzSpecimen(); entity.consumeStorageFuel(); ItemStack stored = entity.items.get(0); if (TalreNex.isChargeable(stored) && stored.getDamageValue() > 0 && entity.energy > 0) { int amount = Math.min(20, Math.min(stored.getDamageValue(), entity.energy)); stored.setDamageValue(stored.getDamageValue() - amount); entity.energy -= amount; entity.setChanged(); } if (entity.energy > 0) { int delivered = Math.min(200, entity.energy); entity.energy -= PowerGrid.distributeToConsumers(level, pos, delivered); } return; }
        if (path.equals("tesla_coil")) {
            // Status 5 means no redstone signal, 2 means the charge is below the operation cost,
            // and 1 means armed.
            entity.status = !level.hasNeighborSignal(pos) ? 5 : entity.energy < spec.operationCost() ? 2 : 1;
            // Fires at most once every 10 game ticks, and only on the server because hurtServer
            // needs a ServerLevel.
            if (level.hasNeighborSignal(pos) && entity.energy >= spec.operationCost() && level instanceof ServerLevel server && level.getGameTime() % 10L == 0L) {
                boolean struck = false;
                // The box is grown by 6 blocks, then the predicate keeps only players within a
                // 6-block sphere (squared distance 36) of the block center.
                for (Player target : level.getEntities(EntityTypeTest.forClass(Player.class), new AABB(pos).inflate(6.0), p -> p.distanceToSqr(Vec3.atCenterOf(pos)) <= 36.0)) {
                    // The owner and any player added through allow are skipped; every other player
                    // in range takes 4 damage.
                    if (!entity.owner.equals(target.getUUID().toString()) && !entity.allowed.contains(target.getUUID().toString())) {
                        target.hurtServer(server, level.damageSources().lightningBolt(), 4.0F);
                        struck = true;
                    }
                }
                // The cost is paid once per strike round, however many players were hit, and
                // nothing is paid when no one was hit.
                if (struck) {
                    entity.energy -= spec.operationCost();
                    entity.setChanged();
                }
            }
            return;
        }
        // A negative operation cost marks a generator, and its magnitude is the energy produced
        // per tick.
        if (spec.operationCost() < 0) {
            int generation = -spec.operationCost();
            // The hand crank produces nothing in this tick and leaves status unchanged.
            if (path.equals("hand_crank")) return;
            // The solar panel stops when the sky darkening value is above 4 or the block above
            // cannot see the sky.
            if (path.equals("solar_panel") && (level.getSkyDarken() > 4 || !level.canSeeSky(pos.above()))) { entity.status = 5; return; }
            if (path.equals("water_mill") && !touchesWater(level, pos)) { entity.status = 5; return; }
            if (path.equals("wind_mill") && !level.canSeeSky(pos.above())) { entity.status = 5; return; }
            // Worked example: with generation 20, burnTime 15, energy 95 and capacity 100, the
            // tick generates 15 and stores 5. It offers min(100, 10) = 10 to the grid; if the grid
            // takes 4, then 9 is consumed and burnTime drops to 6.
            if (path.equals("electrite_generator")) {
                if (entity.burnTime <= 0) {
                    // Refuels only once the previous charge is spent. One item is taken and its
                    // energy value becomes both burnTime and burnDuration, which the menu shows as
                    // slots 10 and 11. Unknown fuel sets status 5 and produces nothing.
                    ItemStack usedFuel = entity.items.get(0); int duration = usedFuel.is(Items.REDSTONE) ? 10 : usedFuel.is(TalreNex.ITEMS.get("electrite")) ? ElectriteItem.ENERGY : usedFuel.is(TalreNex.BLOCKS.get("electrite_block").asItem()) ? 45000 : isQuartzSpecimen(usedFuel) ? 1000 : 0; if (duration <= 0) { entity.status = 5; return; } usedFuel.shrink(1); entity.burnTime = duration; entity.burnDuration = duration; entity.setChanged(); }
                // For this generator, burnTime counts energy units rather than ticks. Only what
                // does not fit in the buffer is offered to the grid, and burnTime only drops by
                // what was stored plus what the grid accepted. With a full buffer and no
                // consumers nothing is consumed, so the fuel is not wasted and the status becomes
                // 6.
                int generatedThisTick = Math.min(generation, entity.burnTime); int before = entity.energy; entity.energy = Math.min(spec.capacity(), entity.energy + generatedThisTick); int kept = entity.energy - before; int dispensed = PowerGrid.distribute(level, pos, Math.min(entity.energy, generatedThisTick - kept)); int consumed = kept + dispensed; entity.burnTime -= consumed; entity.status = consumed > 0 ? 1 : 6; if (consumed > 0 || level.getGameTime() % 20L == 0L) entity.setChanged();
                return;
            }
            // The heat generator burns for burnTime ticks, then falls through to the common code
            // below, which adds the full generation every tick.
            if (path.equals("heat_generator")) {
                if (entity.burnTime <= 0) {
                    // Item fuel takes its burn duration from the server's fuel table. With no
                    // burnable item, the generator drains one quarter-bucket unit from the nearest
                    // lava tank that holds at least one unit, and that unit burns for 5000 ticks.
                    ItemStack usedFuel = entity.items.get(0); if (!(level instanceof ServerLevel server)) { entity.status = 5; return; } int duration = server.fuelValues().burnDuration(usedFuel); if (duration <= 0) { MachineBlockEntity tank = findFluidTank(level, pos, 1, "lava"); if (tank == null) { entity.status = 5; return; } tank.drainTank(1); drawFluidPipe(server, tank.worldPosition, pos, true); duration = 5000; } else usedFuel.shrink(1); entity.burnTime = duration; entity.burnDuration = duration;
                }
                // Every 20 ticks the pipe particles are redrawn to the nearest lava tank; an
                // amount of 0 matches any lava tank.
                entity.burnTime--; if (level instanceof ServerLevel heatFx && level.getGameTime() % 20L == 0L) { MachineBlockEntity tank = findFluidTank(level, pos, 0, "lava"); if (tank != null) drawFluidPipe(heatFx, tank.worldPosition, pos, true); }
            }
            // Energy is capped at capacity, and status 6 marks a full buffer.
            entity.energy = Math.min(spec.capacity(), entity.energy + generation); entity.status = entity.energy >= spec.capacity() ? 6 : 1;
            // At most one tick's generation is pushed, and only the amount distribute returns is
            // removed from the buffer.
            int pushed = Math.min(entity.energy, generation);
            // The state is marked changed only every 20 ticks, so the save is not dirtied on every
            // tick.
            entity.energy -= PowerGrid.distribute(level, pos, pushed); if (level.getGameTime() % 20L == 0L) entity.setChanged();
            return;
        }
        // A spec with no input slots does no processing.
        if (spec.inputSlots() == 0) { entity.status = 0; return; }
        // The recycler needs five different items in slots 0 to 4 and loses its progress until it
        // has them.
        if (path.equals("recycler") && !hasFiveUniqueInputs(entity)) { entity.status = 8; if (entity.progress != 0) { entity.progress = 0; entity.setChanged(); } return; }
        // Low energy pauses without resetting progress, so the cycle resumes once charge arrives.
        if (entity.energy < spec.operationCost()) { entity.status = 2; return; }
        // Empty inputs reset progress, so a new item always starts a full cycle.
        boolean any = false; for (int i = 0; i < spec.inputSlots(); i++) { if (!entity.items.get(i).isEmpty()) { any = true; break; } } if (!any) { entity.status = 0; if (entity.progress != 0) { entity.progress = 0; entity.setChanged(); } return; }
        // The washer needs one water unit per non-empty input slot. Example: two filled inputs
        // need a tank with at least 2 units, unless the washer touches water directly.
        if (path.endsWith("ore_washer")) {
            int batch = 0; for (int i = 0; i < spec.inputSlots(); i++) if (!entity.items.get(i).isEmpty()) batch++;
            if (!hasWaterSupply(level, pos, batch, true)) { entity.status = 7; return; }
        }
        // Progress counts ticks up to the machine's duration (83 for the electric furnace, 67 for
        // the factory furnace, 100 otherwise) and resets before the outputs are tried. Lanes pair
        // input i with output 9 + i. Example: 3 inputs and 2 outputs give lanes 0 and 1.
        entity.status = 1; int duration = path.equals("electric_furnace") ? 83 : path.equals("factory_furnace") ? 67 : 100; entity.progress++; if (entity.progress < duration) return; entity.progress = 0; int completed = 0; int lanes = Math.min(spec.inputSlots(), spec.outputSlots() == 0 ? 1 : spec.outputSlots());
        if (path.equals("recycler")) {
            completed = processRecyclerBatch(level, entity);
        } else if (path.equals("compressor")) {
            // The short-circuit tries lane 1 only when lane 0 produced nothing, so a compressor
            // completes at most one item per cycle.
            if (processLane(level, path, entity, 0, 9) || processLane(level, path, entity, 1, 9)) completed = 1;
        } else for (int i = 0; i < lanes; i++) if (processLane(level, path, entity, i, 9 + i)) completed++;
        // The operation cost is charged once per cycle, however many lanes finished. When nothing
        // finished, status 3 is set and progress has already been reset, so the machine waits a
        // full cycle again.
        if (completed > 0) {
            if (path.endsWith("ore_washer")) consumeWater(level, pos, completed);
            entity.energy -= spec.operationCost();
            entity.setChanged();
        } else entity.status = 3;
    }
    /**
     * Tries one recipe for a single input and output slot pair and returns true only after it has
     * moved items.
     */
    private static boolean processLane(Level level, String path, MachineBlockEntity entity, int input, int output) {
        // Defaults to one output per one input; the branches below can raise the output amount or
        // input use, or name a second input slot.
        ItemStack in = entity.items.get(input); if (in.isEmpty()) return false; String inputId = BuiltInRegistries.ITEM.getKey(in.getItem()).toString(); String result = null; int amount = 1;
        int inputUse = 1;
        int extraInput = -1;
        // Matching is by substring, so any path containing "macerator" or "furnace" uses these
        // rules. A macerator yields 2 of the mapped output.
        if (path.contains("macerator")) { result = PROCESSING.get(inputId); if (result != null) amount = 2; }
        else if (path.contains("furnace")) { result = switch (inputId) { case "talrenex:iron_dust" -> "minecraft:iron_ingot"; case "talrenex:copper_dust" -> "minecraft:copper_ingot"; case "talrenex:gold_dust" -> "minecraft:gold_ingot"; case "talrenex:clean_iron_dust" -> "minecraft:iron_ingot"; case "talrenex:clean_copper_dust" -> "minecraft:copper_ingot"; case "talrenex:clean_gold_dust" -> "minecraft:gold_ingot"; default -> null; }; }
        // Any furnace input not in the dust table falls back to the server's smelting recipes.
        // Only the result's item is kept, and the amount stays 1.
        if (path.contains("furnace") && result == null && level instanceof ServerLevel server) {
            var smelted = server.getServer().getRecipeManager().getRecipeFor(RecipeType.SMELTING, new SingleRecipeInput(in), level);
            if (smelted.isPresent()) {
                ItemStack crafted = smelted.get().value().assemble(new SingleRecipeInput(in));
                if (!crafted.isEmpty()) result = BuiltInRegistries.ITEM.getKey(crafted.getItem()).toString();
            }
        }
        else if (path.equals("extractor")) result = inputId.equals("talrenex:tree_sap") ? "talrenex:black_tar" : null;
        else if (path.equals("compressor")) {
            if (inputId.equals("talrenex:black_tar")) result = "talrenex:rubber";
            else if (inputId.equals("minecraft:copper_ingot") && in.count() >= 3) { result = "talrenex:coil"; inputUse = 3; }
            else {
                // For plastic, the other ingredient sits in the other of the first two slots, in
                // either order.
                int otherSlot = input == 0 ? 1 : 0;
                ItemStack other = entity.items.get(otherSlot);
                // Sulfur and rubber are each used up by one when plastic is made.
                if ((inputId.equals("minecraft:sulfur") && other.is(TalreNex.ITEMS.get("rubber"))) || (in.is(TalreNex.ITEMS.get("rubber")) && other.is(Items.SULFUR))) {
                    result = "talrenex:plastic";
                    extraInput = otherSlot;
                }
            }
        }
        else if (path.endsWith("ore_washer")) { result = switch (inputId) { case "talrenex:iron_dust" -> "talrenex:clean_iron_dust"; case "talrenex:copper_dust" -> "talrenex:clean_copper_dust"; case "talrenex:gold_dust" -> "talrenex:clean_gold_dust"; default -> null; }; amount = 2; }
        // The output slot must be empty or hold the same item with room for the whole amount.
        // Example: a 64-item stack holding 63 rejects a macerator result of 2. Inputs are shrunk
        // only after this check passes.
        if (result == null) return false; Item outputItem = BuiltInRegistries.ITEM.getValue(Identifier.parse(result)); ItemStack out = entity.items.get(output); if (!out.isEmpty() && (!out.is(outputItem) || out.count() + amount > out.getMaxStackSize())) return false; in.shrink(inputUse); if (extraInput >= 0) entity.items.get(extraInput).shrink(1); if (out.isEmpty()) entity.items.set(output, new ItemStack(outputItem, amount)); else out.grow(amount); return true; }
    /**
     * Consumes one item from each non-empty recycler input and rolls each output once per consumed
     * item, returning how many inputs were used.
     */
    private static int processRecyclerBatch(Level level, MachineBlockEntity machine) {
        Item[] outputs = {TalreNex.ITEMS.get("iron_dust"), TalreNex.ITEMS.get("copper_dust"), TalreNex.ITEMS.get("gold_dust"), Items.COBBLESTONE, Items.DIAMOND};
        // Each output appears with chance 1 in its rarity value per consumed input. Example:
        // cobblestone comes when nextInt(15) returns 0.
        int[] rarity = {100, 100, 1000, 15, 3000};
        int batch = 0; for (int i = 0; i < 5; i++) if (!machine.items.get(i).isEmpty()) batch++;
        if (batch == 0) return 0;
        for (int i = 0; i < outputs.length; i++) {
            ItemStack out = machine.items.get(9 + i);
            // Every output slot must have room for batch items, the most one run can add, or
            // nothing is consumed.
            if (!out.isEmpty() && (!out.is(outputs[i]) || out.count() > out.getMaxStackSize() - batch)) return 0;
        }
        int processed = 0;
        for (int input = 0; input < 5; input++) {
            if (machine.items.get(input).isEmpty()) continue;
            machine.items.get(input).shrink(1);
            processed++;
            for (int i = 0; i < outputs.length; i++) {
                if (level.getRandom().nextInt(rarity[i]) != 0) continue;
                ItemStack out = machine.items.get(9 + i);
                if (out.isEmpty()) machine.items.set(9 + i, new ItemStack(outputs[i]));
                else out.grow(1);
            }
        }
        return processed;
    }
    /**
     * True only when all five slots are filled and no two hold the same item; an empty slot or a
     * repeated item fails at once.
     */
    private static boolean hasFiveUniqueInputs(MachineBlockEntity machine) {
        Set<Item> seen = new HashSet<>();
        for (int i = 0; i < 5; i++) {
            ItemStack stack = machine.items.get(i);
            if (stack.isEmpty() || !seen.add(stack.getItem())) return false;
        }
        return true;
    }
    /**
     * Capacity comes from the current block's spec, and an unknown block gets 0.
     */
    public int energy() { return energy; } public int capacity() { Identifier id = BuiltInRegistries.BLOCK.getKey(getBlockState().getBlock()); return TalreNex.MACHINES.getOrDefault(id.getPath(), new TalreNex.MachineSpec(0,0,0,0)).capacity(); }
    public AbstractContainerMenu createMenu(int id, Inventory inv) { return new MachineMenu(id, inv, this, menuData); }
    private static int processingDuration(String path) { return path.equals("electric_furnace") ? 83 : path.equals("factory_furnace") ? 67 : 100; }
    /**
     * Negative amounts count as zero. Returns what was actually stored. Example: capacity 100 and
     * energy 90, adding 25 stores 10.
     */
    public int addEnergy(int amount) { Identifier id = BuiltInRegistries.BLOCK.getKey(getBlockState().getBlock()); int cap = TalreNex.MACHINES.getOrDefault(id.getPath(), new TalreNex.MachineSpec(0,0,0,0)).capacity(); int before = energy; energy = Math.min(cap, energy + Math.max(0, amount)); setChanged(); return energy - before; }
    /**
     * Never goes below zero, and returns the amount removed.
     */
    public int consumeEnergy(int amount) { int moved = Math.min(energy, Math.max(0, amount)); energy -= moved; if (moved > 0) setChanged(); return moved; }
    public String tankFluid() { return tankFluid; }
    /**
     * A tank takes fluid only while below capacity, and only while empty or already holding the
     * same fluid.
     */
    public boolean canFillTank(String fluid) { return energy < capacity() && (tankFluid.isEmpty() || tankFluid.equals(fluid)); }
    /**
     * One fill adds 4 quarter units, one bucket, clamped by addEnergy near capacity.
     */
    public void fillTank(String fluid) { if (!canFillTank(fluid)) return; tankFluid = fluid; addEnergy(4); }
    /**
     * Removes the given number of quarter units; emptying the tank clears its fluid so it can
     * accept another.
     */
    public int drainTank(int buckets) { int moved = consumeEnergy(buckets); if (energy == 0) tankFluid = ""; setChanged(); return moved; }
    /**
     * Formats quarter units as buckets. Example: 9 units gives whole 2 and remainder 1, so the
     * text is "2.25".
     */
    public String tankAmountText() { int whole = energy / 4; return switch (energy % 4) { case 1 -> whole + ".25"; case 2 -> whole + ".50"; case 3 -> whole + ".75"; default -> Integer.toString(whole); }; }
    /**
     * Turns one quartz specimen in slot 0 into one electrite in slot 9 when the stored energy
     * covers ElectriteItem.ENERGY.
     */
    private void convertQuartzSpecimen() {
        ItemStack stored = items.get(0);
        if (!isQuartzSpecimen(stored) || energy < ElectriteItem.ENERGY) return;
        // Stops if slot 9 holds something else or is already a full stack.
        ItemStack output = items.get(9); Item electrite = TalreNex.ITEMS.get("electrite"); if (!output.isEmpty() && (!output.is(electrite) || output.count() >= output.getMaxStackSize())) return;
        stored.shrink(1); if (output.isEmpty()) items.set(9, new ItemStack(electrite)); else output.grow(1); energy -= ElectriteItem.ENERGY; status = 1; setChanged();
    }
    /**
     * Takes one item from slot 1 only when its whole charge fits under capacity, so no charge is
     * lost to clamping.
     */
    private void consumeStorageFuel() { ItemStack stored = items.get(1); int charge = stored.is(Items.REDSTONE) ? 10 : stored.is(TalreNex.ITEMS.get("electrite")) ? ElectriteItem.ENERGY : 0; if (charge == 0 || energy + charge > capacity()) return; stored.shrink(1); energy += charge; status = 1; setChanged(); }
    /**
     * Matches any item in one fixed other namespace whose id path ends with the specimen suffix.
     */
    private static boolean isQuartzSpecimen(ItemStack stack) {
        Identifier id = BuiltInRegistries.ITEM.getKey(stack.getItem());
        return id.getNamespace().equals("watersgems") && id.getPath().endsWith("quartz_specimen");
    }
    /**
     * Ownership is stored as UUID strings; while no owner is set, isOwner accepts every player.
     */
    public void setOwner(String playerId) { owner = playerId; setChanged(); } public boolean isOwner(Player player) { return owner.isEmpty() || owner.equals(player.getUUID().toString()); } public void allow(String playerId) { allowed.add(playerId); setChanged(); }
    /**
     * Checks the six touching blocks for fluid in the water tag.
     */
    private static boolean touchesWater(Level level, BlockPos pos) { for (Direction side : Direction.values()) if (level.getFluidState(pos.relative(side)).is(FluidTags.WATER)) return true; return false; }
    /**
     * Direct water contact needs no tank. Otherwise a tank with enough water must be within range,
     * and while animate is set the pipe is drawn every 20 ticks.
     */
    private static boolean hasWaterSupply(Level level, BlockPos washer, int amount, boolean animate) {
        if (touchesWater(level, washer)) return true;
        MachineBlockEntity tank = findFluidTank(level, washer, amount, "water");
        if (tank != null && animate && level instanceof ServerLevel server && level.getGameTime() % 20L == 0L) drawFluidPipe(server, tank.worldPosition, washer, false);
        return tank != null;
    }
    /**
     * Nothing is drained while the washer touches water.
     */
    private static void consumeWater(Level level, BlockPos washer, int amount) {
        if (touchesWater(level, washer)) return;
        MachineBlockEntity tank = findFluidTank(level, washer, amount, "water");
        if (tank != null) {
            tank.drainTank(amount);
            if (level instanceof ServerLevel server) drawFluidPipe(server, tank.worldPosition, washer, false);
        }
    }
    /**
     * Returns the nearest water_tank holding the given fluid with at least amount units, or null.
     */
    private static MachineBlockEntity findFluidTank(Level level, BlockPos washer, int amount, String fluid) {
        MachineBlockEntity best = null; double bestDistance = Double.MAX_VALUE;
        // The cube is 11 blocks on each side; the squared distance limit of 25 trims it to a
        // 5-block sphere.
        for (BlockPos position : BlockPos.betweenClosed(washer.offset(-5,-5,-5), washer.offset(5,5,5))) {
            double distance = position.distSqr(washer);
            // Ties keep the first tank found, because distances equal to the best so far are
            // skipped.
            if (distance > 25.0 || distance >= bestDistance || !(level.getBlockEntity(position) instanceof MachineBlockEntity tank)) continue;
            if (level.getBlockState(position).is(TalreNex.BLOCKS.get("water_tank")) && tank.tankFluid.equals(fluid) && tank.energy >= amount) { best = tank; bestDistance = distance; }
        }
        return best;
    }
    /**
     * Draws a line of dust particles between two block centers, with one color for lava and
     * another for water.
     */
    private static void drawFluidPipe(ServerLevel level, BlockPos source, BlockPos target, boolean lava) {
        Vec3 from = Vec3.atCenterOf(source), to = Vec3.atCenterOf(target);
        // About four particles per block. Example: a distance of 3 gives 12 steps and 11
        // particles, because both endpoints are skipped.
        int steps = Math.max(2, (int) Math.ceil(from.distanceTo(to) * 4.0));
        Vec3 step = to.subtract(from).scale(1.0 / steps);
        DustParticleOptions dust = new DustParticleOptions(lava ? 0xFF5A12 : 0x208CFF, 0.8F);
        for (int i = 1; i < steps; i++) {
            Vec3 point = from.add(step.scale(i));
            level.sendParticles(dust, point.x, point.y, point.z, 1, 0.0, 0.0, 0.0, 0.0);
        }
    }
    /**
     * burnDuration defaults to burnTime, and the allowed list is read back from the comma-joined
     * string that saveAdditional writes.
     */
    @Override protected void loadAdditional(ValueInput input) {
        // tank amounts are kept in quarter buckets; saves without the marker are scaled up
        super.loadAdditional(input); items = NonNullList.withSize(SIZE, ItemStack.EMPTY); ContainerHelper.loadAllItems(input, items); energy = input.getIntOr("energy", 0); progress = input.getIntOr("progress", 0); burnTime = input.getIntOr("burn_time", 0); burnDuration = input.getIntOr("burn_duration", burnTime); owner = input.getStringOr("owner", ""); tankFluid = input.getStringOr("tank_fluid", ""); if (!tankFluid.isEmpty() && !input.getBooleanOr("tank_quarter_units", false)) energy *= 4; allowed.clear(); String raw = input.getStringOr("allowed", ""); if (!raw.isEmpty()) Collections.addAll(allowed, raw.split(","));
    }
    @Override protected void saveAdditional(ValueOutput output) {
        // The quarter-unit marker is written only for a tank holding fluid, which is the only case
        // loadAdditional checks for scaling.
        super.saveAdditional(output); ContainerHelper.saveAllItems(output, items); output.putInt("energy", energy); output.putInt("progress", progress); output.putInt("burn_time", burnTime); output.putInt("burn_duration", burnDuration); output.putString("owner", owner); output.putString("tank_fluid", tankFluid); if (!tankFluid.isEmpty()) output.putBoolean("tank_quarter_units", true); output.putString("allowed", String.join(",", allowed));
    }
    /**
     * setItem trims the stack to the container's limit. removeItem marks changes only when
     * something was removed, and removeItemNoUpdate never marks them.
     */
    @Override public int getContainerSize() { return SIZE; } @Override public boolean isEmpty() { return items.stream().allMatch(ItemStack::isEmpty); } @Override public ItemStack getItem(int slot) { return items.get(slot); } @Override public ItemStack removeItem(int slot, int amount) { ItemStack stack = ContainerHelper.removeItem(items, slot, amount); if (!stack.isEmpty()) setChanged(); return stack; } @Override public ItemStack removeItemNoUpdate(int slot) { return ContainerHelper.takeItem(items, slot); } @Override public void setItem(int slot, ItemStack stack) { items.set(slot, stack); stack.limitSize(getMaxStackSize(stack)); setChanged(); } @Override public boolean stillValid(Player player) { return Container.stillValidBlockEntity(this, player); } @Override public void clearContent() { items.clear(); setChanged(); }
    @Override public boolean canPlaceItem(int slot, ItemStack stack) {
        // Ports and stations accept chargeable items or specimens in slot 0 and redstone or
        // electrite in slot 1. The electrite generator takes its fuels only in slot 0. Other
        // machines accept any item in their input slots, subject to their recipe checks.
        Identifier id = BuiltInRegistries.BLOCK.getKey(getBlockState().getBlock()); String path = id.getPath(); if (path.equals("energy_port") || path.equals("energy_station")) return slot == 0 ? TalreNex.isChargeable(stack) || isQuartzSpecimen(stack) : slot == 1 && (stack.is(Items.REDSTONE) || stack.is(TalreNex.ITEMS.get("electrite"))); if (path.equals("electrite_generator")) return slot == 0 && (stack.is(Items.REDSTONE) || stack.is(TalreNex.ITEMS.get("electrite")) || stack.is(TalreNex.BLOCKS.get("electrite_block").asItem()) || isQuartzSpecimen(stack)); TalreNex.MachineSpec spec = TalreNex.MACHINES.get(path); return spec != null && slot >= 0 && slot < spec.inputSlots();
    } @Override public int[] getSlotsForFace(Direction side) {
        // Ports and stations expose slot 9 below and slots 0 and 1 on other faces; both generators
        // expose slot 0 on every face. Extraction through a face is allowed only from below, from
        // slot 9 for ports and from slots 9 to 13 otherwise.
        Identifier id = BuiltInRegistries.BLOCK.getKey(getBlockState().getBlock()); String path = id.getPath(); if (path.equals("energy_port") || path.equals("energy_station")) return side == Direction.DOWN ? new int[]{9} : new int[]{0,1}; if (path.equals("heat_generator") || path.equals("electrite_generator")) return new int[]{0}; TalreNex.MachineSpec spec = TalreNex.MACHINES.get(path); if (spec == null) return new int[0];
        // Other machines expose their outputs from below and their inputs on every other face.
        int count = side == Direction.DOWN ? spec.outputSlots() : spec.inputSlots();
        int start = side == Direction.DOWN ? 9 : 0;
        int[] result = new int[count];
        for (int i = 0; i < result.length; i++) result[i] = start + i;
        return result;
    } @Override public boolean canPlaceItemThroughFace(int slot, ItemStack stack, Direction side) { return side != Direction.DOWN && canPlaceItem(slot, stack); } @Override public boolean canTakeItemThroughFace(int slot, ItemStack stack, Direction side) { Identifier id = BuiltInRegistries.BLOCK.getKey(getBlockState().getBlock()); String path = id.getPath(); if (path.equals("energy_port") || path.equals("energy_station")) return side == Direction.DOWN && slot == 9; return side == Direction.DOWN && slot >= 9 && slot < 14; }
}
