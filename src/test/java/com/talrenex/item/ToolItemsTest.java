/*
 * Covers the tree tap's sap harvesting and wear, and the tesla coil's access rules. An ID card is
 * bound to whoever uses it, only the coil's owner can grant access with it, and a coil strikes
 * nobody without a redstone signal.
 */
package com.talrenex.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.talrenex.Game;
import com.talrenex.block.entity.MachineBlockEntity;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.entity.EntityTypeTest;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

class ToolItemsTest {
    private final Game game = new Game();
    private final BlockPos pos = new BlockPos(0, 64, 0);

    /**
     * Lists the item entities within three blocks of pos as "count id" strings.
     */
    private List<String> drops() {
        return game.level.getEntities(EntityTypeTest.forClass(ItemEntity.class), new AABB(pos).inflate(3), e -> true)
            .stream().map(e -> e.getItem().toString()).toList();
    }

    @Test
    void treeTapGivesSapFromLogsOnlyAndBreaksAfter128Uses() {
        Player player = game.player("p", 0.5, 64, 2.5);
        ItemStack tap = Game.stack("tree_tap", 1);
        player.setItemInHand(InteractionHand.MAIN_HAND, tap);
        game.set(pos, "minecraft:stone");
        assertEquals(InteractionResult.PASS, game.useOn(player, pos, Direction.SOUTH));
        assertEquals(List.of(), drops());
        // Stone gives PASS, drops nothing and adds no wear to the tap.
        assertEquals(0, tap.getDamageValue());

        game.set(pos, "minecraft:oak_log");
        assertEquals(InteractionResult.SUCCESS, game.useOn(player, pos, Direction.SOUTH));
        assertEquals(List.of("1 talrenex:tree_sap"), drops());
        assertEquals(1, tap.getDamageValue());
        // 127 more uses bring the total to 128, after which the tap stack is empty.
        for (int i = 1; i < 128; i++) game.useOn(player, pos, Direction.SOUTH);
        assertTrue(tap.isEmpty());
    }

    @Test
    void ownersCardUseAllowsTheBoundPlayerPastTheTeslaCoil() {
        game.set(pos.below(), "minecraft:stone");
        // The redstone block beside the coil gives it the signal that the last test runs without.
        game.set(pos.east(), "minecraft:redstone_block");
        Player owner = game.player("owner", 0.5, 64, 3.5);
        Player friend = game.player("friend", 2.5, 64, 2.5);
        owner.setItemInHand(InteractionHand.MAIN_HAND, Game.stack("tesla_coil", 1));
        // The owner places the coil on top of the stone, so the coil stands at pos.
        game.useOn(owner, pos.below(), Direction.UP);
        MachineBlockEntity coil = (MachineBlockEntity) game.level.getBlockEntity(pos);
        coil.addEnergy(560);

        ItemStack card = Game.stack("id_card", 1);
        friend.setItemInHand(InteractionHand.MAIN_HAND, card);
        assertEquals(InteractionResult.SUCCESS, friend.gameMode.useItem(game.level, InteractionHand.MAIN_HAND));
        assertEquals("ID card bound to friend", friend.getOverlayMessage().getString());
        friend.setShiftKeyDown(true);
        assertEquals(InteractionResult.FAIL, game.useOn(friend, pos, Direction.SOUTH));
        // The friend is sneaking with a card bound to themselves, but the friend is not the owner,
        // so no access is granted.
        assertEquals("Only the machine's owner can grant access", friend.getOverlayMessage().getString());
        game.tick(10);
        // Ten ticks near the powered coil cost the friend 4 health.
        assertEquals(16.0F, friend.getHealth());

        owner.setItemInHand(InteractionHand.MAIN_HAND, card);
        owner.setShiftKeyDown(true);
        // The owner, sneaking, uses the friend's card on the coil to grant access.
        assertEquals(InteractionResult.SUCCESS, game.useOn(owner, pos, Direction.SOUTH));
        game.tick(10);
        assertEquals(16.0F, friend.getHealth());
        assertEquals(20.0F, owner.getHealth());
        // The friend loses no more health, the owner was never hit, and the coil has spent 140 of
        // its 560 E.
        assertEquals(420, coil.energy());

        owner.setItemInHand(InteractionHand.MAIN_HAND, Game.stack("id_card", 1));
        // A new card bound to nobody is refused.
        assertEquals(InteractionResult.FAIL, game.useOn(owner, pos, Direction.SOUTH));
        assertEquals("ID card is not bound to a player", owner.getOverlayMessage().getString());
    }

    @Test
    void teslaCoilWithoutASignalNeedsRedstoneAndStrikesNobody() {
        MachineBlockEntity coil = game.place(pos, "tesla_coil");
        coil.addEnergy(560);
        Player player = game.player("p", 2.5, 64, 0.5);
        game.tick(10);
        assertEquals(20.0F, player.getHealth());
        // Without a signal the coil reports status 5 and machine kind 4, and it keeps all 560 E.
        assertEquals(List.of(5, 4, 560), List.of(Game.menu(coil).status(), Game.menu(coil).machineKind(), coil.energy()));
    }
}
