// Stand-in for Minecraft's ItemEntity: a dropped stack lying in the world; see README.md.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

public class ItemEntity extends Entity {
    private final ItemStack stack;

    public ItemEntity(Vec3 position, ItemStack stack) {
        super(0.25, 0.25);
        setPos(position.x, position.y, position.z);
        this.stack = stack;
    }

    public ItemStack getItem() { return stack; }
}
