package com.talrenex.block;

import com.talrenex.TalreNex;
import com.talrenex.block.entity.MachineBlockEntity;
import com.talrenex.energy.PowerGrid;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Every machine block: it carries a MachineBlockEntity, ticks it on the server, records who placed
 * it and opens its menu when used with an empty hand. The hand crank is turned instead.
 */
public class MachineBlock extends Block implements EntityBlock {
    public MachineBlock(Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new MachineBlockEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state,
                                                                  BlockEntityType<T> type) {
        // The ticker exists only on the server and only for the machine entity type; the type
        // check is what makes the cast in the lambda hold.
        return level.isClientSide() || type != TalreNex.MACHINE_BLOCK_ENTITY ? null
                : (tickLevel, pos, tickState, entity) ->
                        MachineBlockEntity.serverTick(tickLevel, pos, tickState, (MachineBlockEntity) entity);
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
        // Only a player placer records an owner, stored as its UUID string; any other placer
        // leaves the owner unset.
        if (placer instanceof Player player && level.getBlockEntity(pos) instanceof MachineBlockEntity machine) {
            machine.setOwner(player.getUUID().toString());
        }
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player,
                                               BlockHitResult hit) {
        // The client returns SUCCESS without acting, and so does a position with no machine
        // entity; all changes happen on the server.
        if (level.isClientSide() || !(level.getBlockEntity(pos) instanceof MachineBlockEntity machine)) {
            return InteractionResult.SUCCESS;
        }
        if (state.is(TalreNex.BLOCKS.get("hand_crank"))) {
            // One turn generates what the crank's negative operation cost gives, and offers one
            // turn's worth to the grid; whatever the grid does not take stays in the buffer.
            int generation = -TalreNex.MACHINES.get("hand_crank").operationCost();
            machine.addEnergy(generation);
            // Each turn offers at most one turn's generation, so energy left from earlier turns
            // drains over later turns rather than all at once.
            machine.consumeEnergy(PowerGrid.distribute(level, pos, Math.min(machine.energy(), generation)));
            return InteractionResult.SUCCESS;
        }
        // Every machine other than the crank opens its menu, titled with the block's name.
        player.openMenu(new SimpleMenuProvider((id, inventory, opener) -> machine.createMenu(id, inventory), getName()));
        return InteractionResult.SUCCESS;
    }
}
