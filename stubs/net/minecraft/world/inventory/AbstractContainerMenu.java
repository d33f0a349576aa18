// Stand-in for Minecraft's AbstractContainerMenu: slots, synced data values, and the stack merge
// used by shift-click; see README.md.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final List<Slot> slots = new ArrayList<>();
    private final List<ContainerData> data = new ArrayList<>();
    private final MenuType<?> menuType;
    public final int containerId;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    public MenuType<?> getType() { return menuType; }
    public Slot getSlot(int index) { return slots.get(index); }
    protected Slot addSlot(Slot slot) { slots.add(slot); return slot; }
    protected void addDataSlots(ContainerData values) { data.add(values); }
    public int getDataCount() { return data.stream().mapToInt(ContainerData::getCount).sum(); }

    public int getData(int id) {
        for (ContainerData values : data) { if (id < values.getCount()) return values.get(id); id -= values.getCount(); }
        return 0;
    }

    public void setData(int id, int value) {
        for (ContainerData values : data) { if (id < values.getCount()) { values.set(id, value); return; } id -= values.getCount(); }
    }

    public abstract ItemStack quickMoveStack(Player player, int index);
    public abstract boolean stillValid(Player player);

    /** Merges into matching stacks first, then fills empty slots that accept the stack. */
    protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        for (int pass = 0; pass < 2; pass++) {
            for (int k = 0; k < end - start && !stack.isEmpty(); k++) {
                Slot slot = slots.get(reverse ? end - 1 - k : start + k);
                ItemStack target = slot.getItem();
                if (pass == 0 && !target.isEmpty() && ItemStack.isSameItemSameComponents(stack, target)) {
                    int n = Math.min(stack.count(), slot.getMaxStackSize(target) - target.count());
                    if (n > 0) { target.grow(n); stack.shrink(n); slot.setChanged(); moved = true; }
                } else if (pass == 1 && target.isEmpty() && slot.mayPlace(stack)) {
                    // This keeps filling further empty slots; the game puts into the first empty
                    // slot only and stops.
                    slot.set(stack.split(slot.getMaxStackSize(stack)));
                    moved = true;
                }
            }
        }
        return moved;
    }
}
