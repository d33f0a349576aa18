/*
 * Exercises the charged items through a real player: a battery or electrite charging gear, the
 * mining laser firing at a stone patch, the jetpack flying until it runs dry, and the energy
 * tooltips. Spent charge is held as item damage at one point per E, so an item's stored energy is
 * its maximum minus its damage.
 */
package com.talrenex.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.talrenex.Game;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.entity.EntityTypeTest;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

class ChargedItemsTest {
    private final Game game = new Game();
    private final Player player = game.player("p", 0.5, 65, 0.5);

    private static ItemStack worn(String id, int damage) {
        ItemStack stack = Game.stack(id, 1);
        stack.setDamageValue(damage);
        return stack;
    }

    /**
     * Puts the stack in the main hand, uses it through the player's game mode and returns the
     * interaction result.
     */
    private InteractionResult use(ItemStack stack) {
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        return player.gameMode.useItem(game.level, InteractionHand.MAIN_HAND);
    }

    @Test
    void batteryChargesWornGearFirstThenCarriedGear() {
        ItemStack jetpack = worn("jetpack", 100), laser = worn("mining_laser", 900), battery = Game.stack("battery", 1);
        player.setItemSlot(EquipmentSlot.CHEST, jetpack);
        player.getInventory().setItem(5, laser);
        assertEquals(InteractionResult.SUCCESS, use(battery));
        // The battery's 850 E first empties the worn jetpack's 100 of damage, then puts 750 into
        // the carried laser: 900 − 750 = 150.
        assertEquals(List.of(0, 150, 850), List.of(jetpack.getDamageValue(), laser.getDamageValue(), battery.getDamageValue()));
        assertEquals("Battery transferred 850 E — 0 / 850 E remaining", player.getOverlayMessage().getString());
        assertEquals(InteractionResult.FAIL, use(battery));
        assertEquals("Battery is empty", player.getOverlayMessage().getString());
    }

    @Test
    void electriteIsConsumedAndReportsWhatWasDischarged() {
        ItemStack electrite = Game.stack("electrite", 2);
        // With nothing to charge, the use fails and the stack keeps both items.
        assertEquals(InteractionResult.FAIL, use(electrite));
        assertEquals(2, electrite.count());
        player.setItemSlot(EquipmentSlot.CHEST, worn("jetpack", 1000));
        assertEquals(InteractionResult.SUCCESS, use(electrite));
        assertEquals(1, electrite.count());
        // One electrite of 5000 E gives 1000 to the jetpack and discharges the other 4000.
        assertEquals("Electrite transferred 1000 E (4000 E discharged)", player.getOverlayMessage().getString());
    }

    @Test
    void laserBreaksThePatchFacingTheHitAndSpendsItsCharge() {
        BlockPos center = new BlockPos(0, 64, 0);
        for (BlockPos pos : BlockPos.betweenClosed(center.offset(-2, 0, -2), center.offset(2, 0, 2))) game.set(pos, "minecraft:stone");
        game.set(center, "minecraft:iron_ore");
        BlockPos bedrock = center.offset(1, 0, 1);
        game.set(bedrock, "minecraft:bedrock");
        player.setRotation(90, 0);
        ItemStack laser = worn("mining_laser", 4980);
        assertEquals(InteractionResult.SUCCESS, use(laser));
        // The shot raises the laser's damage to 4999. At that level the later use fails and leaves
        // the ore in place.
        assertEquals(4999, laser.getDamageValue());
        for (BlockPos pos : BlockPos.betweenClosed(center.offset(-2, 0, -2), center.offset(2, 0, 2))) {
            // A block is air exactly when it lies in the 3×3 square around the centre and is not
            // the bedrock, so the outer ring of the 5×5 stays stone.
            assertEquals(Math.abs(pos.getX()) <= 1 && Math.abs(pos.getZ()) <= 1 && !pos.equals(bedrock), game.level.getBlockState(pos).isAir());
        }
        List<String> drops = game.level.getEntities(EntityTypeTest.forClass(ItemEntity.class), new AABB(center).inflate(2), e -> true)
            .stream().map(e -> e.getItem().toString()).toList();
        assertEquals(1, drops.stream().filter("1 minecraft:raw_iron"::equals).count());
        // Eight blocks broke: the iron ore drops raw iron and the seven stone blocks drop
        // cobblestone.
        assertEquals(7, drops.stream().filter("1 minecraft:cobblestone"::equals).count());

        game.set(center, "minecraft:iron_ore");
        assertEquals(InteractionResult.FAIL, use(laser));
        assertFalse(game.level.getBlockState(center).isAir());
    }

    @Test
    void jetpackFliesWhileChargedAndStopsAtItsLastPoint() {
        ItemStack jetpack = worn("jetpack", 1997);
        player.setItemSlot(EquipmentSlot.CHEST, jetpack);
        game.tick(1);
        assertTrue(player.getAbilities().mayfly);
        player.getAbilities().flying = true;
        player.setOnGround(false);
        player.fallDistance = 12;
        game.tick(1);
        assertEquals(1998, jetpack.getDamageValue());
        // A flying tick spends one point and clears the fall distance. The first tick, before
        // flying, spent none, since the damage only reaches 1998 here.
        assertEquals(0.0, player.fallDistance);
        game.tick(1);
        assertEquals(1999, jetpack.getDamageValue());
        // At 1999 the jetpack takes away both flight and the ability to fly, and the next tick
        // spends nothing more.
        assertFalse(player.getAbilities().flying || player.getAbilities().mayfly);
        game.tick(1);
        assertEquals(1999, jetpack.getDamageValue());
    }

    @Test
    void tooltipsShowStoredEnergy() {
        // The second tooltip line shows 850 − 50 = 800 of 850 E.
        assertEquals("Energy: 800 / 850 E", worn("battery", 50).getTooltipLines(Item.TooltipContext.EMPTY, player, TooltipFlag.NORMAL).get(1).getString());
        List<String> electrite = Game.stack("electrite", 1).getTooltipLines(Item.TooltipContext.EMPTY, player, TooltipFlag.NORMAL)
            .stream().map(c -> c.getString()).toList();
        assertEquals("Stored Energy: 5,000 E", electrite.get(1));
        assertEquals(4, electrite.size());
    }
}
