// Stand-in for Minecraft's player Inventory: the 36 main slots (hotbar 0 to 8); armour and the
// offhand are kept by the player; see README.md.
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;

public class Inventory extends SimpleContainer {
    public final Player player;
    public int selected;

    public Inventory(Player player) {
        super(36);
        this.player = player;
    }

    public NonNullList<ItemStack> getNonEquipmentItems() { return items; }
    public ItemStack getSelectedItem() { return items.get(selected); }
}
