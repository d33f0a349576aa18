/*
 * A charged item whose per-tick inventory hook is overridden to do nothing, so it only holds and
 * shows energy like other charged items.
 */
package com.talrenex.item;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

public final class JetpackItem extends ChargedItem
{
    public JetpackItem(Properties properties)
    {
        super(properties);
    }

    @Override
    public void inventoryTick(ItemStack stack, ServerLevel level, Entity entity, EquipmentSlot slot)
    {
    }
}
