// Stand-in for Minecraft's BlockBehaviour: the block's overridable reactions to a player's use,
// and its Properties; see README.md.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.BlockHitResult;

public abstract class BlockBehaviour {
    protected final ResourceKey<Block> id;
    protected final float destroyTime;

    protected BlockBehaviour(Properties properties) {
        id = properties.id;
        destroyTime = properties.destroyTime;
    }

    protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player,
                                          InteractionHand hand, BlockHitResult hit) {
        return InteractionResult.TRY_WITH_EMPTY_HAND;
    }

    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    public static class Properties {
        private ResourceKey<Block> id;
        private float destroyTime;

        public static Properties of() { return new Properties(); }
        /**
         * Colour and sound are ignored here, and strength sets only destroy time, while
         * Minecraft's strength also sets explosion resistance.
         */
        public Properties mapColor(MapColor color) { return this; }
        public Properties strength(float strength) { destroyTime = strength; return this; }
        public Properties sound(SoundType sound) { return this; }
        public Properties setId(ResourceKey<Block> id) { this.id = id; return this; }
    }
}
