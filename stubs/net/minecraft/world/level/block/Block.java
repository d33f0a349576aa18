// Stand-in for Minecraft's Block: its states, item, name, placement hook and drops. Drops follow a
// few vanilla loot facts (ores give their raw item, stone gives cobblestone), else the block's own
// item; see README.md.
package net.minecraft.world.level.block;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.Vec3;

public class Block extends BlockBehaviour implements ItemLike {
    private static final Map<String, String> LOOT = Map.of("iron_ore", "raw_iron", "deepslate_iron_ore", "raw_iron",
        "copper_ore", "raw_copper", "gold_ore", "raw_gold", "coal_ore", "coal", "redstone_ore", "redstone", "stone", "cobblestone");
    protected final StateDefinition<Block, BlockState> stateDefinition;
    private BlockState defaultState;

    public Block(Properties properties) {
        super(properties);
        StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>();
        createBlockStateDefinition(builder);
        Map<Property<?>, Object> values = new HashMap<>();
        for (Property<?> property : builder.properties()) values.put(property, property.getPossibleValues().get(0));
        stateDefinition = new StateDefinition<>(new BlockState(this, values));
        defaultState = stateDefinition.any();
    }

    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {}
    protected final void registerDefaultState(BlockState state) { defaultState = state; }
    public final BlockState defaultBlockState() { return defaultState; }
    @Override public Item asItem() { return Item.BY_BLOCK.getOrDefault(this, Items.AIR); }
    public Component getName() { return Component.translatable("block." + id.identifier().getNamespace() + "." + id.identifier().getPath()); }
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {}

    public static List<ItemStack> getDrops(BlockState state, ServerLevel level, BlockPos pos, BlockEntity blockEntity, Entity entity, ItemStack tool) {
        Identifier id = BuiltInRegistries.BLOCK.getKey(state.getBlock());
        String loot = LOOT.get(id.getPath());
        // The tool is ignored, so silk touch and fortune change nothing here, unlike Minecraft's
        // loot tables; a block not in the table drops one of its own item.
        ItemStack drop = loot == null ? new ItemStack(state.getBlock()) : new ItemStack(BuiltInRegistries.ITEM.getValue(Identifier.withDefaultNamespace(loot)));
        return drop.isEmpty() ? List.of() : List.of(drop);
    }

    public static void popResource(Level level, BlockPos pos, ItemStack stack) {
        // Spawns at the exact centre with no random offset, and skips the block-drop game rule
        // that Minecraft checks first.
        level.addFreshEntity(new ItemEntity(Vec3.atCenterOf(pos), stack));
    }

    public static void popResourceFromFace(Level level, BlockPos pos, Direction face, ItemStack stack) {
        Vec3 center = Vec3.atCenterOf(pos);
        level.addFreshEntity(new ItemEntity(center.add(new Vec3(face.getStepX(), face.getStepY(), face.getStepZ()).scale(0.75)), stack));
    }

    @Override public String toString() { return "Block{" + BuiltInRegistries.BLOCK.getKey(this) + "}"; }
}
