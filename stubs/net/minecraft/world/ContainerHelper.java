// Stand-in for Minecraft's ContainerHelper: slot removal, and saving and loading a slot list;
// see README.md.
package net.minecraft.world;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public final class ContainerHelper {
    private ContainerHelper() {}

    public static ItemStack removeItem(List<ItemStack> items, int slot, int amount) {
        return slot >= 0 && slot < items.size() && !items.get(slot).isEmpty() && amount > 0 ? items.get(slot).split(amount) : ItemStack.EMPTY;
    }

    public static ItemStack takeItem(List<ItemStack> items, int slot) {
        return slot >= 0 && slot < items.size() ? items.set(slot, ItemStack.EMPTY) : ItemStack.EMPTY;
    }

    public static void saveAllItems(ValueOutput output, List<ItemStack> items) {
        // Stores copies of every stack, empty ones included, under "Items"; the game's version
        // writes only the non-empty stacks, each tagged with its slot number.
        output.values().put("Items", items.stream().map(ItemStack::copy).toList());
    }

    @SuppressWarnings("unchecked")
    public static void loadAllItems(ValueInput input, List<ItemStack> items) {
        if (input.get("Items") instanceof List<?> saved) {
            for (int i = 0; i < Math.min(saved.size(), items.size()); i++) items.set(i, ((List<ItemStack>) saved).get(i).copy());
        }
    }
}
