// Stand-in for Minecraft's (server) Player: inventory, armour and offhand, abilities, a look
// direction with a block ray, the open menu and the last overlay message; see README.md.
package net.minecraft.world.entity.player;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayerGameMode;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class Player extends LivingEntity {
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode(this);
    private final String name;
    private final Abilities abilities = new Abilities();
    private final Inventory inventory = new Inventory(this);
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private boolean creative;
    private boolean shiftKeyDown;
    private float xRot;
    private float yRot;
    private int menuCounter;
    public AbstractContainerMenu containerMenu;
    public Component menuTitle;
    private Component overlayMessage;

    public Player(String name) {
        super(0.6, 1.8);
        this.name = name;
    }

    public Component getName() { return Component.literal(name); }
    public Abilities getAbilities() { return abilities; }
    /**
     * This is empty here; for a server player the game sends the updated abilities to the client.
     */
    public void onUpdateAbilities() {}
    public Inventory getInventory() { return inventory; }
    public boolean isCreative() { return creative; }
    public void setCreative(boolean creative) { this.creative = creative; }
    /**
     * This is always false here; in the game a player is a spectator when in spectator game mode.
     */
    public boolean isSpectator() { return false; }
    public boolean isShiftKeyDown() { return shiftKeyDown; }
    public void setShiftKeyDown(boolean down) { shiftKeyDown = down; }

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return slot == EquipmentSlot.MAINHAND ? inventory.getSelectedItem() : equipment.getOrDefault(slot, ItemStack.EMPTY);
    }
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        if (slot == EquipmentSlot.MAINHAND) inventory.setItem(inventory.selected, stack);
        else equipment.put(slot, stack);
    }
    public ItemStack getItemInHand(InteractionHand hand) { return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND); }
    public void setItemInHand(InteractionHand hand, ItemStack stack) { setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack); }
    public ItemStack getMainHandItem() { return getItemInHand(InteractionHand.MAIN_HAND); }
    public ItemStack getOffhandItem() { return getItemInHand(InteractionHand.OFF_HAND); }

    public void sendOverlayMessage(Component message) { overlayMessage = message; }
    public Component getOverlayMessage() { return overlayMessage; }

    public void openMenu(MenuProvider provider) {
        containerMenu = provider.createMenu(++menuCounter, inventory, this);
        menuTitle = provider.getDisplayName();
    }

    public Vec3 getEyePosition() { return position().add(new Vec3(0, 1.62, 0)); }
    /** Pitch (xRot, 90 looks down) and yaw (yRot, 0 looks south) in degrees. */
    public void setRotation(float xRot, float yRot) { this.xRot = xRot; this.yRot = yRot; }
    public Vec3 getLookAngle() {
        double pitch = Math.toRadians(xRot), yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    /** Steps along the look ray and stops at the first block that is neither air nor water. */
    public HitResult pick(double distance, float partialTicks, boolean fluids) {
        // This treats every block as a full cube, ignores partialTicks and fluids, and passes
        // through water; the game's pick clips against block shapes and stops at fluids only when
        // fluids is true.
        Vec3 eye = getEyePosition(), look = getLookAngle();
        BlockPos last = BlockPos.containing(eye.x, eye.y, eye.z);
        for (double d = 0; d <= distance; d += 0.01) {
            Vec3 point = eye.add(look.scale(d));
            BlockPos pos = BlockPos.containing(point.x, point.y, point.z);
            if (pos.equals(last)) continue;
            BlockState state = level.getBlockState(pos);
            if (!state.isAir() && !state.is(Blocks.WATER)) {
                Direction face = last.getX() != pos.getX() ? (last.getX() < pos.getX() ? Direction.WEST : Direction.EAST)
                    : last.getY() != pos.getY() ? (last.getY() < pos.getY() ? Direction.DOWN : Direction.UP)
                    : last.getZ() < pos.getZ() ? Direction.NORTH : Direction.SOUTH;
                return new BlockHitResult(point, face, pos, false);
            }
            last = pos;
        }
        return new HitResult(eye.add(look.scale(distance)));
    }
}
