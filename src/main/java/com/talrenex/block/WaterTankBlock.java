/*
 * Fills a tank machine from a water or lava bucket and shows the new amount to the player. Any
 * other item goes to the superclass handling. On the server the fill happens only when the tank's
 * block entity accepts that fluid. The empty bucket is then handed back unless the player is in
 * creative mode. The two boolean state properties are registered here with a default of false.
 */
package com.talrenex.block;

import com.talrenex.block.entity.MachineBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;

/**
 * A machine that stores water or lava in quarter-bucket units. FULL and LAVA are kept in step with
 * the contents by MachineBlockEntity.serverTick.
 */
public class WaterTankBlock extends MachineBlock {
    /**
     * Both properties must be added in createBlockStateDefinition before the constructor can set
     * them in the default state.
     */
    public static final BooleanProperty FULL = BooleanProperty.create("full");
    public static final BooleanProperty LAVA = BooleanProperty.create("lava");

    public WaterTankBlock(Properties properties) {
        super(properties);
        // setValue on a property missing from the state definition throws, so this relies on
        // createBlockStateDefinition having added FULL and LAVA.
        registerDefaultState(stateDefinition.any().setValue(FULL, false).setValue(LAVA, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FULL, LAVA);
    }

    @Override
    protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player,
                                          InteractionHand hand, BlockHitResult hit) {
        // Only these two bucket items map to a fluid name, and that name is passed to canFillTank
        // and fillTank and shown in the message.
        String fluid = stack.is(Items.WATER_BUCKET) ? "water" : stack.is(Items.LAVA_BUCKET) ? "lava" : null;
        if (fluid == null) {
            return super.useItemOn(stack, state, level, pos, player, hand, hit);
        }
        if (level.isClientSide()) {
            // The client reports success without touching the tank, and the server performs the
            // fill.
            return InteractionResult.SUCCESS;
        }
        // A refused fill (another fluid inside, or no room) keeps the bucket.
        if (!(level.getBlockEntity(pos) instanceof MachineBlockEntity tank) || !tank.canFillTank(fluid)) {
            return InteractionResult.FAIL;
        }
        // Each bucket adds four quarter units, so two water buckets read back as 8 from energy().
        tank.fillTank(fluid);
        if (!player.isCreative()) {
            // Creative players keep their full bucket.
            player.setItemInHand(hand, new ItemStack(Items.BUCKET));
        }
        // After two water buckets this reads "Tank: 2 buckets of water".
        player.sendOverlayMessage(Component.literal("Tank: " + tank.tankAmountText() + " buckets of " + fluid));
        return InteractionResult.SUCCESS;
    }
}
