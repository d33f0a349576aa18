package com.talrenex.menu;

import com.talrenex.TalreNex;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * The menu of every machine: five input lanes (container slots 0 to 4) and five output lanes
 * (container slots 9 to 13), of which only the machine's own counts are active, then the player's
 * inventory and hotbar. The 12 data values follow the order of MachineBlockEntity.menuData.
 */
public class MachineMenu extends AbstractContainerMenu {
    /** The same lane x offsets that MachineScreen draws the slot frames at. */
    private static final int[] LANE_X = {88, 68, 108, 48, 128};
    /**
     * Menu slots 0 to 9 are the machine lanes and 10 to 45 the player's; quickMoveStack depends on
     * this order.
     */
    private static final int MACHINE_SLOTS = 10;
    private static final int PLAYER_SLOTS = 36;

    private final Container container;
    private final ContainerData data;

    /** The client's menu, filled in by syncing with the server's. */
    public MachineMenu(int id, Inventory inventory) {
        // 27 container slots are enough for indices up to 13, and the 12 data values must match
        // the server's count for syncing.
        this(id, inventory, new SimpleContainer(27), new SimpleContainerData(12));
    }

    public MachineMenu(int id, Inventory inventory, Container container, ContainerData data) {
        super(TalreNex.MACHINE_MENU, id);
        this.container = container;
        this.data = data;
        for (int i = 0; i < 5; i++) {
            int lane = i;
            // Input lane i is container slot i.
            addSlot(new Slot(container, lane, LANE_X[lane], 34) {
                @Override
                public boolean mayPlace(ItemStack stack) {
                    return container.canPlaceItem(lane, stack);
                }

                @Override
                public boolean isActive() {
                    // Activity follows the synced input count, so lanes past it are hidden and
                    // take no items.
                    return lane < inputCount();
                }
            });
        }
        for (int i = 0; i < 5; i++) {
            int lane = i;
            // Output lane i is container slot 9 + i; players can take from it but never place into
            // it.
            addSlot(new Slot(container, 9 + lane, LANE_X[lane], 62) {
                @Override
                public boolean mayPlace(ItemStack stack) {
                    return false;
                }

                @Override
                public boolean isActive() {
                    return lane < outputCount();
                }
            });
        }
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Player inventory indices 9 to 35 form the three main rows.
                addSlot(new Slot(inventory, col + row * 9 + 9, 18 + col * 18, 96 + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            // Hotbar indices 0 to 8 come last, at the bottom of the screen.
            addSlot(new Slot(inventory, col, 18 + col * 18, 154));
        }
        // Registers the 12 values so the client's menu mirrors the server's.
        addDataSlots(data);
    }

    /**
     * Machine slots go to the player's inventory; the player's stacks go to the machine's active
     * input slots that accept them.
     */
    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        if (!slot.hasItem()) {
            return ItemStack.EMPTY;
        }
        ItemStack stack = slot.getItem();
        ItemStack moved = stack.copy();
        // Machine stacks fill player slots from the end, so the hotbar first. Player stacks can
        // only go to menu slots 0 to inputCount - 1, which assumes inputCount is at most 5.
        boolean done = index < MACHINE_SLOTS
                ? moveItemStackTo(stack, MACHINE_SLOTS, MACHINE_SLOTS + PLAYER_SLOTS, true)
                : moveItemStackTo(stack, 0, inputCount(), false);
        // Returning EMPTY when nothing moved ends the shift-click repeat loop.
        if (!done) {
            return ItemStack.EMPTY;
        }
        if (stack.isEmpty()) {
            slot.set(ItemStack.EMPTY);
        } else {
            slot.setChanged();
        }
        return moved;
    }

    @Override
    public boolean stillValid(Player player) {
        return container.stillValid(player);
    }

    /**
     * These indices must stay in the order of MachineBlockEntity.menuData.
     */
    public int energy() { return data.get(0); }
    public int capacity() { return data.get(1); }
    public int progress() { return data.get(2); }
    public int duration() { return data.get(3); }
    public int inputCount() { return data.get(4); }
    public int outputCount() { return data.get(5); }
    public int machineKind() { return data.get(6); }
    public int storageNodes() { return data.get(7); }
    public int status() { return data.get(8); }
    public int tankFluid() { return data.get(9); }
    public int burnTime() { return data.get(10); }
    public int burnDuration() { return data.get(11); }
}
