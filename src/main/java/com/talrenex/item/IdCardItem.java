/*
 * Binds an ID card to a player and lets a machine's owner grant that player access. use writes the
 * holder's UUID string into the stack's custom data. useOn reads that string back and passes it to
 * the machine's allow only when the card is bound and the clicking player owns the machine. Both
 * paths act only on the server.
 */
package com.talrenex.item;

import com.talrenex.block.entity.MachineBlockEntity;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

/**
 * Used in the air, the card is bound to its user. Used while sneaking on a machine by its owner,
 * it adds the bound player to that machine's allowed list.
 */
public class IdCardItem extends Item
{
    /**
     * This is the key under which the bound UUID string is stored in the card's custom data tag.
     */
    private static final String BOUND_PLAYER = "bound_player";

    public IdCardItem(Properties properties)
    {
        super(properties);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand)
    {
        if (level.isClientSide()) {
            return InteractionResult.SUCCESS;
        }
        // A fresh tag replaces the stack's whole custom data, so binding again overwrites the
        // previous player and any other keys.
        CompoundTag tag = new CompoundTag();
        tag.putString(BOUND_PLAYER, player.getUUID().toString());
        player.getItemInHand(hand).set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
        player.sendOverlayMessage(Component.literal("ID card bound to " + player.getName().getString()));
        return InteractionResult.SUCCESS;
    }

    @Override
    public InteractionResult useOn(UseOnContext context)
    {
        Player player = context.getPlayer();
        // PASS on the client, with no player, or on a block without a MachineBlockEntity leaves
        // the use unconsumed.
        if (context.getLevel().isClientSide() || player == null
            || !(context.getLevel().getBlockEntity(context.getClickedPos()) instanceof MachineBlockEntity machine)) {
            return InteractionResult.PASS;
        }
        ItemStack card = context.getItemInHand();
        // A card that was never bound has no custom data, so this falls back to the empty default,
        // yields "", and is treated as unbound.
        String bound = card.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getStringOr(BOUND_PLAYER, "");
        if (bound.isEmpty()) {
            player.sendOverlayMessage(Component.literal("ID card is not bound to a player"));
            return InteractionResult.FAIL;
        }
        // Ownership is checked for the player using the card, not for the bound player, so an
        // owner can apply a card bound to anyone.
        if (!machine.isOwner(player)) {
            player.sendOverlayMessage(Component.literal("Only the machine's owner can grant access"));
            return InteractionResult.FAIL;
        }
        // The machine receives the bound player's UUID as a string, the same form that setOwner
        // takes.
        machine.allow(bound);
        player.sendOverlayMessage(Component.literal("Access granted to the card's player"));
        return InteractionResult.SUCCESS;
    }
}
