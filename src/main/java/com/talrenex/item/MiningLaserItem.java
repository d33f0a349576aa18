/*
 * A charged tool that fires a 48-block beam when used. On the server it damages and ignites the
 * nearest entity in the line of sight, if that entity is closer than the block hit. Otherwise it
 * breaks a 3x3 square of blocks on the face that was hit. Each shot that lands costs 20 E through
 * damage that does not break the item, while a block shot that breaks nothing costs nothing.
 * Particles draw the beam from the eye to the hit point.
 */
package com.talrenex.item;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public final class MiningLaserItem extends ChargedItem
{
    private static final int ENERGY_PER_SHOT = 20;

    public MiningLaserItem(Properties properties)
    {
        super(properties);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand)
    {
        ItemStack laser = player.getItemInHand(hand);
        // At least 20 E must remain. Example: with max damage 1000, damage 980 still fires and
        // damage 981, which leaves 19 E, fails.
        if (laser.getDamageValue() > laser.getMaxDamage() - ENERGY_PER_SHOT) {
            return InteractionResult.FAIL;
        }
        // The block pick ignores fluids, and its distance becomes the limit an entity must beat.
        HitResult hit = player.pick(48.0, 0.0F, false);
        if (!level.isClientSide() && level instanceof ServerLevel server) {
            Vec3 eye = player.getEyePosition();
            Vec3 end = eye.add(player.getLookAngle().scale(48.0));
            Entity target = null;
            // Squared distances are compared throughout, which keeps the same order as real
            // distances.
            double distance = hit.getLocation().distanceToSqr(eye);
            for (Entity entity : level.getEntities(player, player.getBoundingBox().expandTowards(player.getLookAngle().scale(48.0)).inflate(1.0), Entity::isPickable)) {
                // Each entity's box is grown by 0.3 before clipping against the eye-to-end
                // segment, so near misses still count as hits.
                Optional<Vec3> intercept = entity.getBoundingBox().inflate(0.3).clip(eye, end);
                if (intercept.isPresent() && intercept.get().distanceToSqr(eye) < distance) {
                    distance = intercept.get().distanceToSqr(eye);
                    target = entity;
                }
            }
            if (target != null) {
                target.hurtServer(server, level.damageSources().playerAttack(player), 10.0F);
                target.igniteForSeconds(5.0F);
                drawBeam(server, eye, target.getBoundingBox().getCenter());
                laser.hurtWithoutBreaking(ENERGY_PER_SHOT, player);
                return InteractionResult.SUCCESS;
            }
            if (hit instanceof BlockHitResult blockHit) {
                drawBeam(server, eye, blockHit.getLocation());
                int broken = breakArea(server, player, laser, blockHit.getBlockPos(), blockHit.getDirection());
                if (broken <= 0) return InteractionResult.FAIL;
                laser.hurtWithoutBreaking(ENERGY_PER_SHOT, player);
            }
        }
        return InteractionResult.SUCCESS;
    }

    private static int breakArea(ServerLevel level, Player player, ItemStack laser, BlockPos center, Direction side)
    {
        int broken = 0;
        // Picks the two axes spanning the hit face: a top or bottom face uses east and south, a
        // north or south face uses up and east, and an east or west face uses up and south.
        Direction first = side.getAxis() == Direction.Axis.Y ? Direction.EAST : Direction.UP;
        Direction second = side.getAxis() == Direction.Axis.Z ? Direction.EAST : Direction.SOUTH;
        for (int i = -1; i <= 1; i++) {
            for (int j = -1; j <= 1; j++) {
                // Offsets from -1 to 1 on both axes give nine positions, with the hit block in the
                // middle.
                BlockPos pos = center.relative(first, i).relative(second, j);
                BlockState state = level.getBlockState(pos);
                // Air and unbreakable blocks, whose hardness is negative, are skipped.
                if (state.isAir() || state.getDestroySpeed(level, pos) < 0) continue;
                // Blocks whose id contains "ore" drop items computed with the laser as the tool,
                // once; any other block drops its own loot through destroyBlock.
                boolean ore = BuiltInRegistries.BLOCK.getKey(state.getBlock()).getPath().contains("ore");
                List<ItemStack> drops = ore ? Block.getDrops(state, level, pos, level.getBlockEntity(pos), player, laser) : List.of();
                // Ore drops are spawned only after destroyBlock reports the block removed.
                if (level.destroyBlock(pos, !ore, player, 512)) {
                    drops.forEach(stack -> Block.popResource(level, pos, stack));
                    broken++;
                }
            }
        }
        return broken;
    }

    /**
     * Spaces particles about a fifth of a block apart, including both ends. Example: a 10-block
     * beam uses 50 segments and 51 particles, and a zero-length beam still uses one segment.
     */
    private static void drawBeam(ServerLevel level, Vec3 start, Vec3 end)
    {
        double length = start.distanceTo(end);
        int segments = Math.max(1, (int)Math.ceil(length * 5.0D));
        Vec3 step = end.subtract(start).scale(1.0D / segments);
        for (int i = 0; i <= segments; i++) {
            Vec3 point = start.add(step.scale(i));
            level.sendParticles(DustParticleOptions.REDSTONE, point.x, point.y, point.z, 1, 0.015D, 0.015D, 0.015D, 0.0D);
        }
    }
}
