package com.talrenex.block;

import net.minecraft.world.level.block.Block;

/**
 * A plain grid block; PowerGrid carries energy through connected wire.
 */
public class WireBlock extends Block {
    /**
     * It has no block entity and no state of its own.
     */
    public WireBlock(Properties properties) {
        super(properties);
    }
}
