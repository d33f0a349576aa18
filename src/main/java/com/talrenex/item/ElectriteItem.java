/*
 * A single-use energy item: right-clicking on the server spends a fixed 5000 E budget charging
 * damaged charged items, in the order chest, head, legs, feet, non-equipment inventory, offhand.
 * Batteries are never charged. One item is used up whenever any energy was transferred, except in
 * creative mode, and any unspent budget is lost and reported as discharged. If nothing needed
 * energy, the stack is kept and the use fails.
 */
package com.talrenex.item;

import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.Level;

public final class ElectriteItem extends Item
{
    public static final int ENERGY = 5000;

    public ElectriteItem(Properties properties)
    {
        super(properties);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand)
    {
        if (level.isClientSide()) {
            return InteractionResult.SUCCESS;
        }
        ItemStack electrite = player.getItemInHand(hand);
        // Example: a chestplate missing 3000 and a pickaxe missing 4000 take 3000 and 2000,
        // leaving 0, so the later loops are skipped.
        int remaining = ENERGY;
        int transferred = 0;
        EquipmentSlot[] slots = {
            EquipmentSlot.CHEST,
            EquipmentSlot.HEAD,
            EquipmentSlot.LEGS,
            EquipmentSlot.FEET
        };
        for (EquipmentSlot slot : slots) {
            int amount = chargeTarget(player.getItemBySlot(slot), remaining);
            transferred += amount;
            remaining -= amount;
            if (remaining == 0) {
                break;
            }
        }
        if (remaining > 0) {
            for (ItemStack stack : player.getInventory().getNonEquipmentItems()) {
                if (stack == electrite) {
                    continue;
                }
                int amount = chargeTarget(stack, remaining);
                transferred += amount;
                remaining -= amount;
                if (remaining == 0) {
                    break;
                }
            }
        }
        if (remaining > 0) {
            int amount = chargeTarget(player.getOffhandItem(), remaining);
            transferred += amount;
            remaining -= amount;
        }
        if (transferred <= 0) {
            player.sendOverlayMessage(Component.literal("No rechargeable armor or tools need energy"));
            return InteractionResult.FAIL;
        }
        // Creative players keep the stack, so each use gives another full 5000 E.
        if (!player.isCreative()) {
            electrite.shrink(1);
        }
        player.sendOverlayMessage(Component.literal("Electrite transferred " + transferred + " E" + (remaining > 0 ? " (" + remaining + " E discharged)" : "")));
        return InteractionResult.SUCCESS;
    }

    /**
     * Lowers the stack's damage by up to available and returns the amount taken; empty stacks,
     * batteries, non-charged items and fully charged items take 0.
     */
    private static int chargeTarget(ItemStack stack, int available)
    {
        if (!stack.isEmpty()
            && stack.getItem() instanceof ChargedItem
            && !(stack.getItem() instanceof BatteryItem)
            && stack.getDamageValue() > 0) {
            int amount = Math.min(available, stack.getDamageValue());
            stack.setDamageValue(stack.getDamageValue() - amount);
            return amount;
        }
        return 0;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display, Consumer<Component> text, TooltipFlag flag)
    {
        // This figure is a literal, not built from ENERGY, so the two must be changed together.
        text.accept(Component.literal("Stored Energy: 5,000 E").withStyle(ChatFormatting.AQUA));
        text.accept(Component.literal("Insert into a charging machine's burn slot").withStyle(ChatFormatting.GRAY));
        text.accept(Component.literal("Right-click to charge equipped tools and armor").withStyle(ChatFormatting.GRAY));
    }
}
