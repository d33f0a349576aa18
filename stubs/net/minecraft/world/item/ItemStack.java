// Stand-in for Minecraft's ItemStack: an item with a count, a damage value and data components;
// see README.md.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.ItemLike;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((ItemLike) null, 0);
    private final Item item;
    private int count;
    private int damage;
    private final Map<Object, Object> components = new HashMap<>();

    public ItemStack(ItemLike item) { this(item, 1); }
    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
    }

    public boolean isEmpty() { return item == null || item == Items.AIR || count <= 0; }
    public Item getItem() { return isEmpty() ? Items.AIR : item; }
    public boolean is(Item other) { return getItem() == other; }
    public int count() { return isEmpty() ? 0 : count; }
    public void setCount(int count) { if (this != EMPTY) this.count = count; }
    public void grow(int n) { setCount(count + n); }
    public void shrink(int n) { setCount(count - n); }
    public int getDamageValue() { return damage; }
    public void setDamageValue(int value) { damage = Math.max(0, Math.min(value, getMaxDamage())); }
    public int getMaxDamage() { return isEmpty() ? 0 : item.getMaxDamage(); }
    public int getMaxStackSize() { return getItem().getDefaultMaxStackSize(); }
    public void limitSize(int max) { if (count > max) setCount(max); }

    public ItemStack split(int n) {
        int moved = Math.min(n, count);
        ItemStack part = copyWithCount(moved);
        shrink(moved);
        return part;
    }
    public ItemStack copy() { return copyWithCount(count); }
    public ItemStack copyWithCount(int n) {
        if (isEmpty()) return EMPTY;
        ItemStack copy = new ItemStack(item, n);
        copy.damage = damage;
        copy.components.putAll(components);
        return copy;
    }
    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return a.getItem() == b.getItem() && a.damage == b.damage && a.components.equals(b.components);
    }

    /** Durability loss that stops one short of breaking the item. */
    public void hurtWithoutBreaking(int amount, Player player) {
        // This ignores the player, so creative players lose durability too, and no enchantment
        // lowers the loss; the game's version skips players with infinite materials.
        if (getMaxDamage() > 0) setDamageValue(Math.min(damage + amount, getMaxDamage() - 1));
    }
    /** Durability loss; the item breaks (the stack shrinks) when its damage reaches the maximum. */
    public void hurtAndBreak(int amount, LivingEntity entity, InteractionHand hand) {
        if (getMaxDamage() <= 0 || entity instanceof Player player && player.isCreative()) return;
        damage += amount;
        if (damage >= getMaxDamage()) { shrink(1); damage = 0; }
    }

    public <T> T set(net.minecraft.core.component.DataComponentType<T> type, T value) { components.put(type, value); return value; }
    @SuppressWarnings("unchecked")
    public <T> T getOrDefault(net.minecraft.core.component.DataComponentType<T> type, T fallback) { return (T) components.getOrDefault(type, fallback); }

    /** What the game shows on hover: the item's id, then the lines its item appends. */
    public List<Component> getTooltipLines(Item.TooltipContext context, Player player, TooltipFlag flag) {
        List<Component> lines = new ArrayList<>();
        // The tooltip starts with the registry id here; the game's tooltip starts with the stack's
        // display name.
        lines.add(Component.literal(BuiltInRegistries.ITEM.getKey(getItem()).toString()));
        getItem().appendHoverText(this, context, TooltipDisplay.DEFAULT, lines::add, flag);
        return lines;
    }

    @Override public String toString() { return count() + " " + BuiltInRegistries.ITEM.getKey(getItem()); }
}
