// Stand-in for Minecraft's Level: block states, block entities and entities by position, a game
// and day clock, and the answers that machines ask of their surroundings; see README.md.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.entity.EntityTypeTest;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;

public abstract class Level {
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final DamageSources damageSources = new DamageSources();
    private final RandomSource random = RandomSource.create();
    private long gameTime;
    private long dayTime;

    /**
     * Every level here acts as a loaded server level: it is never client side and every chunk
     * counts as present.
     */
    public boolean isClientSide() { return false; }
    public boolean hasChunkAt(BlockPos pos) { return true; }
    public BlockState getBlockState(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }
    public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }

    /** Places a state; a new block that carries a block entity gets a fresh one. */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        // Flags are ignored, no neighbours are updated and the call always returns true, while
        // Minecraft applies the flags and can return false.
        BlockState old = getBlockState(pos);
        if (state.isAir()) blocks.remove(pos); else blocks.put(pos, state);
        if (old.getBlock() != state.getBlock()) blockEntities.remove(pos);
        BlockEntity existing = blockEntities.get(pos);
        if (existing != null) existing.setBlockState(state);
        else if (state.getBlock() instanceof EntityBlock entityBlock) {
            BlockEntity created = entityBlock.newBlockEntity(pos, state);
            created.setLevel(this);
            blockEntities.put(pos, created);
        }
        return true;
    }

    public boolean destroyBlock(BlockPos pos, boolean drop, Entity breaker, int recursionLeft) {
        BlockState state = getBlockState(pos);
        if (state.isAir()) return false;
        if (drop && this instanceof net.minecraft.server.level.ServerLevel server) {
            for (ItemStack stack : Block.getDrops(state, server, pos, getBlockEntity(pos), breaker, ItemStack.EMPTY)) Block.popResource(this, pos, stack);
        }
        return setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
    }

    /**
     * Only a water block gives a fluid here; lava and waterlogged blocks give none, unlike
     * Minecraft.
     */
    public FluidState getFluidState(BlockPos pos) { return new FluidState(getBlockState(pos).is(Blocks.WATER) ? FluidTags.WATER : null); }

    /** A redstone block beside the position powers it. */
    public boolean hasNeighborSignal(BlockPos pos) {
        // Levers, torches and redstone wire give no signal here, unlike Minecraft.
        for (Direction side : Direction.values()) if (getBlockState(pos.relative(side)).is(Blocks.REDSTONE_BLOCK)) return true;
        return false;
    }

    /** Nothing but air stands at or above the position. */
    public boolean canSeeSky(BlockPos pos) {
        for (BlockPos placed : blocks.keySet()) if (placed.getX() == pos.getX() && placed.getZ() == pos.getZ() && placed.getY() >= pos.getY()) return false;
        return true;
    }

    /** 0 at noon (day time 6000), 11 at midnight, following the sun's height. */
    public int getSkyDarken() {
        double sun = Math.cos(2 * Math.PI * ((dayTime % 24000) / 24000.0 - 0.25));
        return (int) (11 * Math.max(0, Math.min(1, 0.5 - sun)));
    }

    public long getGameTime() { return gameTime; }
    public void setDayTime(long dayTime) { this.dayTime = dayTime; }
    public RandomSource getRandom() { return random; }
    public DamageSources damageSources() { return damageSources; }

    public boolean addFreshEntity(Entity entity) {
        entity.setLevel(this);
        return entities.add(entity);
    }

    public <T extends Entity> List<T> getEntities(EntityTypeTest<Entity, T> test, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities) {
            T cast = test.tryCast(entity);
            if (cast != null && cast.getBoundingBox().intersects(box) && filter.test(cast)) found.add(cast);
        }
        return found;
    }

    public List<Entity> getEntities(Entity except, AABB box, Predicate<? super Entity> filter) {
        return getEntities(EntityTypeTest.forClass(Entity.class), box, entity -> entity != except && filter.test(entity));
    }

    /** One game tick: the clocks advance, then every block entity's ticker runs. */
    public void tick() {
        gameTime++;
        dayTime++;
        for (BlockEntity blockEntity : new ArrayList<>(blockEntities.values())) tickBlockEntity(blockEntity);
    }

    @SuppressWarnings("unchecked")
    private <T extends BlockEntity> void tickBlockEntity(T blockEntity) {
        BlockState state = getBlockState(blockEntity.getBlockPos());
        if (!(state.getBlock() instanceof EntityBlock entityBlock)) return;
        BlockEntityTicker<T> ticker = entityBlock.getTicker(this, state, (BlockEntityType<T>) blockEntity.getType());
        if (ticker != null) ticker.tick(this, blockEntity.getBlockPos(), state, blockEntity);
    }
}
