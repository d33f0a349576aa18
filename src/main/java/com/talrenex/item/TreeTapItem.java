package com.talrenex.item;

import com.talrenex.TalreNex;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

/**
 * Taps a log for tree sap, the extractor's input; each tap wears the tool by one.
 */
public class TreeTapItem extends Item
{
    public TreeTapItem(Properties properties)
    {
        super(properties);
    }

    @Override
    public InteractionResult useOn(UseOnContext context)
    {
        Level level = context.getLevel();
        BlockPos pos = context.getClickedPos();
        // Any block whose id ends in "_log" counts as a log.
        if (!BuiltInRegistries.BLOCK.getKey(level.getBlockState(pos).getBlock()).getPath().endsWith("_log")) {
            return InteractionResult.PASS;
        }
        if (level.isClientSide()) {
            return InteractionResult.SUCCESS;
        }
        // The sap drops from the face that was clicked.
        Block.popResourceFromFace(level, pos, context.getClickedFace(), new ItemStack(TalreNex.ITEMS.get("tree_sap")));
        // Wear is applied on the server only, after the sap has dropped.
        context.getItemInHand().hurtAndBreak(1, context.getPlayer(), context.getHand());
        return InteractionResult.SUCCESS;
    }
}
