/*
 * Base for items that store energy in the damage bar: damage 0 means full and max damage means
 * empty, and the tooltip shows the remaining energy against max damage.
 */
package com.talrenex.item;

import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;

public class ChargedItem extends Item
{
    public ChargedItem(Properties properties)
    {
        super(properties);
    }

    /**
     * Example: max damage 1000 and damage 250 give 750 E; a result below zero is clamped to 0.
     */
    public static int energy(ItemStack stack)
    {
        return Math.max(0, stack.getMaxDamage() - stack.getDamageValue());
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display, Consumer<Component> text, TooltipFlag flag)
    {
        text.accept(Component.literal("Energy: " + energy(stack) + " / " + stack.getMaxDamage() + " E").withStyle(ChatFormatting.AQUA));
    }
}
