/*
 * Drives machine blocks through simulated player use in a fresh Game. Placing a solar panel
 * records its owner, and ticks then make it generate. Using a machine with an empty hand opens its
 * menu, turning the crank pushes energy through wire, and buckets fill a water tank.
 */
package com.talrenex.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.talrenex.Game;
import com.talrenex.block.entity.MachineBlockEntity;
import com.talrenex.menu.MachineMenu;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

class MachineBlocksTest {
    /**
     * Each test gets its own world, since JUnit builds a new instance per test method by default.
     */
    private final Game game = new Game();
    private final BlockPos floor = new BlockPos(0, 63, 0);
    /**
     * A block placed against the top face of the floor block lands here.
     */
    private final BlockPos pos = floor.above();

    @Test
    void placementRecordsTheOwnerAndTicksRunTheMachine() {
        game.set(floor, "minecraft:stone");
        Player owner = game.player("owner", 0.5, 64, 2.5);
        owner.setItemInHand(InteractionHand.MAIN_HAND, Game.stack("solar_panel", 1));
        // Using the held panel item on the floor's top face places the block at pos, and placement
        // stores the placer's UUID as owner.
        assertEquals(InteractionResult.SUCCESS, game.useOn(owner, floor, Direction.UP));
        MachineBlockEntity solar = (MachineBlockEntity) game.level.getBlockEntity(pos);
        assertTrue(solar.isOwner(owner));
        assertFalse(solar.isOwner(new Player("other")));
        game.tick(2);
        // At noon a panel makes 40 per tick, so two ticks give 80.
        assertEquals(80, solar.energy());
    }

    @Test
    void usingAMachineOpensItsMenu() {
        game.place(pos, "macerator");
        Player player = game.player("p", 0.5, 64, 2.5);
        // With an empty hand useWithoutItem runs and opens the menu, whose title is the block's
        // name.
        assertEquals(InteractionResult.SUCCESS, game.useOn(player, pos, Direction.NORTH));
        assertInstanceOf(MachineMenu.class, player.containerMenu);
        assertEquals("block.talrenex.macerator", player.menuTitle.getString());
    }

    @Test
    void turningTheCrankMovesEnergyThroughWireIntoAMacerator() {
        MachineBlockEntity crank = game.place(pos, "hand_crank");
        game.set(pos.east(), "wire");
        MachineBlockEntity macerator = game.place(pos.east().east(), "macerator");
        Player player = game.player("p", 0.5, 64, 2.5);
        // Each turn adds the crank's generation to its buffer and offers at most that much to the
        // grid, keeping whatever the grid does not take.
        game.useOn(player, pos, Direction.NORTH);
        game.useOn(player, pos, Direction.NORTH);
        // All the energy from both turns ended in the macerator, which leaves the crank empty.
        assertEquals(50, macerator.energy());
        assertEquals(0, crank.energy());
        // The crank returns before openMenu, so no menu is ever opened.
        assertEquals(null, player.containerMenu);
    }

    @Test
    void bucketsFillTheTankAndLavaIsRefusedWhileWaterIsIn() {
        MachineBlockEntity tank = game.place(pos, "water_tank");
        Player player = game.player("p", 0.5, 64, 2.5);
        for (int i = 0; i < 2; i++) {
            player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.WATER_BUCKET));
            assertEquals(InteractionResult.SUCCESS, game.useOn(player, pos, Direction.NORTH));
            assertTrue(player.getMainHandItem().is(Items.BUCKET));
        }
        // Two buckets are four quarter units each, which the tank reports through energy() as 8.
        assertEquals(8, tank.energy());
        assertEquals("Tank: 2 buckets of water", player.getOverlayMessage().getString());
        game.tick(1);
        // Two buckets do not make FULL true even after a tick, but ten buckets, 40 quarter units,
        // do.
        assertFalse(game.level.getBlockState(pos).getValue(WaterTankBlock.FULL));
        for (int i = 0; i < 8; i++) tank.fillTank("water");
        game.tick(1);
        assertTrue(game.level.getBlockState(pos).getValue(WaterTankBlock.FULL));

        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.LAVA_BUCKET));
        game.useOn(player, pos, Direction.NORTH);
        // A FAIL result leaves the lava bucket in hand, and the water amount stays at 40.
        assertTrue(player.getMainHandItem().is(Items.LAVA_BUCKET));
        assertEquals(40, tank.energy());
    }
}
