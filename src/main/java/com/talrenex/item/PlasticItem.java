package com.talrenex.item;

import net.minecraft.world.item.Item;

/**
 * Plastic, pressed by the compressor from rubber and sulfur.
 */
public class PlasticItem extends Item
{
    /**
     * A plain item with no behaviour of its own.
     */
    public PlasticItem(Properties properties)
    {
        super(properties);
    }
}
