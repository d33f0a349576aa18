/*
 * Lets a player right-click a battery to move its stored energy into other charged items they
 * carry, on the server only. Targets are tried in order chest, head, legs, feet, then the
 * non-equipment inventory, then the offhand, stopping once the battery is empty. The use succeeds
 * only if some energy moved.
 */
package com.talrenex.item;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class BatteryItem extends ChargedItem
{
    public BatteryItem(Properties properties)
    {
        super(properties);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand)
    {
        ItemStack battery = player.getItemInHand(hand);
        // The client returns success without moving energy; the transfer runs on the server.
        if (level.isClientSide()) {
            return InteractionResult.SUCCESS;
        }

        int transferred = 0;
        for (EquipmentSlot slot : new EquipmentSlot[] {EquipmentSlot.CHEST, EquipmentSlot.HEAD, EquipmentSlot.LEGS, EquipmentSlot.FEET}) {
            transferred += chargeTarget(battery, player.getItemBySlot(slot));
            if (energy(battery) == 0) break;
        }
        if (energy(battery) > 0) {
            for (ItemStack stack : player.getInventory().getNonEquipmentItems()) {
                transferred += chargeTarget(battery, stack);
                if (energy(battery) == 0) break;
            }
        }
        if (energy(battery) > 0) {
            transferred += chargeTarget(battery, player.getOffhandItem());
        }
        if (transferred > 0) {
            player.sendOverlayMessage(Component.literal("Battery transferred " + transferred + " E — " + energy(battery) + " / " + battery.getMaxDamage() + " E remaining"));
            return InteractionResult.SUCCESS;
        }
        player.sendOverlayMessage(Component.literal(energy(battery) == 0 ? "Battery is empty" : "No rechargeable armor or tools need energy"));
        return InteractionResult.FAIL;
    }

    /**
     * Moves the smaller of the battery's energy and the target's damage, lowering the target's
     * damage and raising the battery's by the same amount; the battery itself, other batteries and
     * full items get nothing. Example: a battery with 300 E and a chestplate at damage 120 moves
     * 120 and keeps 180.
     */
    private static int chargeTarget(ItemStack battery, ItemStack stack)
    {
        if (stack == battery || stack.isEmpty() || !(stack.getItem() instanceof ChargedItem) || stack.getItem() instanceof BatteryItem || stack.getDamageValue() <= 0) {
            return 0;
        }
        int amount = Math.min(energy(battery), stack.getDamageValue());
        if (amount <= 0) return 0;
        stack.setDamageValue(stack.getDamageValue() - amount);
        battery.setDamageValue(battery.getDamageValue() + amount);
        return amount;
    }
}
