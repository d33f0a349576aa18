// Stand-in for Minecraft's Item and Item.Properties, keeping the durability and stack size that
// stacks read; see README.md.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

public class Item implements ItemLike {
    public static final Map<Block, Item> BY_BLOCK = new HashMap<>();
    private final int maxDamage;
    private final int maxStackSize;

    public Item(Properties properties) {
        maxDamage = properties.durability;
        maxStackSize = properties.durability > 0 ? 1 : properties.stacksTo;
    }

    @Override public Item asItem() { return this; }
    @Override public String toString() { return net.minecraft.core.registries.BuiltInRegistries.ITEM.getKey(this).toString(); }
    public int getDefaultMaxStackSize() { return maxStackSize; }
    public int getMaxDamage() { return maxDamage; }
    public InteractionResult use(Level level, Player player, InteractionHand hand) { return InteractionResult.PASS; }
    public InteractionResult useOn(UseOnContext context) { return InteractionResult.PASS; }
    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display, Consumer<Component> text, TooltipFlag flag) {}
    public void inventoryTick(ItemStack stack, ServerLevel level, Entity entity, EquipmentSlot slot) {}

    public interface TooltipContext {
        TooltipContext EMPTY = new TooltipContext() {};
    }

    public static class Properties {
        private int durability;
        private int stacksTo = 64;

        public Properties durability(int durability) { this.durability = durability; return this; }
        public Properties stacksTo(int count) { stacksTo = count; return this; }
        /**
         * This ignores its arguments, as do the four methods after it; the game's versions record
         * tool stats, cooldown, equipping, the id and the description key.
         */
        public Properties pickaxe(ToolMaterial material, float attackDamage, float attackSpeed) { return this; }
        public Properties useCooldown(float seconds) { return this; }
        public Properties equippable(EquipmentSlot slot) { return this; }
        public Properties setId(ResourceKey<Item> key) { return this; }
        public Properties useBlockDescriptionPrefix() { return this; }
    }
}
