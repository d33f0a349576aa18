/*
 * Draws the machine container screen, rendering the panel, slots and bars itself in
 * extractBackground and then status text in extractLabels, with both reading the same synced
 * MachineMenu getters each frame. The integer from machineKind() picks which bar and which label
 * set are drawn, and status() picks the status line. For kind 9, the energy value is treated as a
 * count of quarter buckets, so it is shown in buckets rather than E.
 */
package com.talrenex.client;

import com.talrenex.menu.MachineMenu;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public final class MachineScreen extends AbstractContainerScreen<MachineMenu> {
    /**
     * Horizontal lane offsets: centre 88, then alternating 20 pixels left and right. Lane i uses
     * LANE_X[i] for both its input and output slot, so inputCount() and outputCount() must not
     * exceed five or the array index runs out.
     */
    private static final int[] LANE_X = {88, 68, 108, 48, 128};

    public MachineScreen(MachineMenu menu, Inventory inventory, Component title) {
        // Sets the image size to 196 by 190, which extractBackground uses for the frame. The label
        // positions set below are used by super.extractLabels.
        super(menu, inventory, title, 196, 190);
        titleLabelX = 10;
        titleLabelY = 8;
        inventoryLabelX = 18;
        inventoryLabelY = 84;
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor g, int ignoredMouseX, int ignoredMouseY,
                                  float partialTick) {
        int x = leftPos;
        int y = topPos;
        g.fill(x, y, x + imageWidth, y + imageHeight, 0xFF171C20);
        g.outline(x, y, imageWidth, imageHeight, 0xFFB87333);
        g.fill(x + 8, y + 20, x + 188, y + 82, 0xFF252C31);
        // The -1 shifts the 18-pixel frame so that the lane coordinate sits one pixel inside it.
        // Inputs go in the row at y+33 and outputs in the row at y+61.
        for (int i = 0; i < menu.inputCount(); i++) drawSlot(g, x + LANE_X[i] - 1, y + 33);
        for (int i = 0; i < menu.outputCount(); i++) drawSlot(g, x + LANE_X[i] - 1, y + 61);
        // The player inventory is three rows of nine at an 18-pixel pitch from y+95, ending at
        // y+149. The hotbar at y+153 leaves a 4-pixel gap.
        for (int row = 0; row < 3; row++)
            for (int col = 0; col < 9; col++) drawSlot(g, x + 17 + col * 18, y + 95 + row * 18);
        for (int col = 0; col < 9; col++) drawSlot(g, x + 17 + col * 18, y + 153);
        // Uses long math so energy times 172 cannot overflow int. For example, 500 of 1000 E gives
        // 86 of 172 pixels. A zero or negative capacity draws an empty bar instead of dividing.
        int energyW = menu.capacity() <= 0 ? 0 : (int) (172L * menu.energy() / menu.capacity());
        g.fill(x + 12, y + 74, x + 184, y + 79, 0xFF071116);
        // The bar colour changes only when kind 9 reports tankFluid 2, so the same bar shows fluid
        // level in that colour.
        int energyColor = menu.machineKind() == 9 && menu.tankFluid() == 2 ? 0xFFFF5A12 :
                          0xFF20CFE3;
        g.fill(x + 12, y + 74, x + 12 + energyW, y + 79, energyColor);
        if (menu.machineKind() == 0 && menu.outputCount() > 0) {
            // The width is capped at 20 pixels. For example, progress 50 of duration 100 gives
            // 20*50/100 = 10 pixels.
            int progressW = Math.min(20, 20 * menu.progress() / menu.duration());
            g.fill(x + 22, y + 54, x + 42, y + 58, 0xFF0A0A0A);
            g.fill(x + 22, y + 54, x + 22 + progressW, y + 58, 0xFFFF8A24);
        } else if (menu.machineKind() == 5 || menu.machineKind() == 10) {
            // Burn bar scales to 100 pixels using long math. A generator that has not burned yet
            // reports a burn duration of zero and draws an empty bar.
            int burnW = menu.burnDuration() <= 0 ? 0
                    : Math.min(100, (int) (100L * menu.burnTime() / menu.burnDuration()));
            g.fill(x + 62, y + 53, x + 162, y + 59, 0xFF0A0A0A);
            g.fill(x + 62, y + 53, x + 62 + burnW, y + 59,
                   menu.machineKind() == 10 ? 0xFF55E6FF : 0xFFFF6A20);
        }
    }

    @Override
    protected void extractLabels(GuiGraphicsExtractor g, int mouseX, int mouseY) {
        // Draws the title and inventory labels at the positions set in the constructor before the
        // machine-specific text.
        super.extractLabels(g, mouseX, mouseY);
        if (menu.machineKind() == 1 || menu.machineKind() == 2) {
            g.text(font, "CHARGE / QUARTZ", 96, 38, 0xFFD7E0E5, false);
            g.text(font, "BURN", 38, 38, 0xFFFFA85A, false);
            g.text(font, "ELECTRITE", 104, 66, 0xFF77EAF5, false);
            // Storage text turns from the first colour to the second once storageNodes() goes
            // above 5.
            int storageColor = menu.storageNodes() <= 5 ? 0xFF83E68B : 0xFFFF6B5E;
            g.text(font, "GRID STORAGE: " + menu.storageNodes() + " / 5", 48, 66, storageColor, false);
        } else if (menu.machineKind() == 5) {
            g.text(font, "FUEL", 20, 38, 0xFFD7E0E5, false);
            if (menu.burnTime() > 0) {
                // Rounds up to whole seconds by dividing by 20. For example, 41 gives 60/20 = 3,
                // shown as "0:03", so a last partial second still shows as 1.
                int seconds = (menu.burnTime() + 19) / 20;
                g.text(font, "BURN: " + formatTime(seconds), 62, 38, 0xFFFFA85A, false);
            } else {
                g.text(font, "NO ACTIVE FUEL", 62, 38, 0xFFB8C1C7, false);
            }
        } else if (menu.machineKind() == 10) {
            g.text(font, "FUEL", 20, 38, 0xFFD7E0E5, false);
            // For kind 10, burnTime() is printed as a reserve in E rather than as a time.
            String value = menu.burnTime() > 0 ? "RESERVE: " + menu.burnTime() + " E"
                                               : "ADD POWER MATERIAL";
            g.text(font, value, 62, 38, menu.burnTime() > 0 ? 0xFF77EAF5 : 0xFFB8C1C7, false);
        } else if (menu.machineKind() == 9) {
            // tankFluid 2 reads LAVA and 1 reads WATER; any other value reads EMPTY.
            String fluid = menu.tankFluid() == 2 ? "LAVA" : (menu.tankFluid() == 1 ? "WATER" : "EMPTY");
            g.text(font, fluid + " STORAGE", 52, 38, menu.tankFluid() == 2 ? 0xFFFF7A32 : 0xFF58BFFF,
                   false);
            // The threshold is on the quarter-bucket count, so 40 means 10 buckets.
            g.text(font, menu.energy() >= 40 ? "VISIBLY FULL" : "LOW LEVEL", 58, 60,
                   menu.energy() >= 40 ? 0xFF58BFFF : 0xFFB8C1C7, false);
        } else {
            if (menu.inputCount() > 0) g.text(font, "IN", 24, 38, 0xFFD7E0E5, false);
            if (menu.outputCount() > 0) g.text(font, "OUT", 18, 66, 0xFFD7E0E5, false);
        }
        // For kind 9 the denominator is the fixed text "1000 buckets", not capacity(). Every other
        // kind prints energy over capacity in E.
        String energy = menu.machineKind() == 9
                ? formatBuckets(menu.energy()) + " / 1000 buckets"
                : menu.energy() + " / " + menu.capacity() + " E";
        g.text(font, energy, 92, 83, 0xFF77EAF5, false);
        // Status 1 reads GENERATING for kinds 3, 5 and 10 and ACTIVE otherwise. Status 0, 4 and
        // any unlisted code fall through to IDLE.
        String status = switch (menu.status()) {
            case 1 -> menu.machineKind() == 3 || menu.machineKind() == 5 || menu.machineKind() == 10
                    ? "GENERATING" : "ACTIVE";
            case 2 -> "NEEDS ENERGY";
            case 3 -> "CHECK INPUT / OUTPUT";
            case 5 -> menu.machineKind() == 4 ? "NEEDS REDSTONE" : "CONDITION NOT MET";
            case 6 -> "ENERGY FULL";
            case 7 -> "NEEDS WATER";
            case 8 -> "NEEDS 5 UNIQUE ITEMS";
            default -> "IDLE";
        };
        // Status 1 uses one colour, 2 and 3 share a second, and every other status uses the
        // neutral third.
        int statusColor = menu.status() == 1 ? 0xFF83E68B :
                          (menu.status() == 2 || menu.status() == 3 ? 0xFFFF8A70 : 0xFFB8C1C7);
        g.text(font, status, 10, 24, statusColor, false);
    }

    /**
     * Fills an 18 by 18 box and outlines it, so (x, y) is the frame's top-left corner.
     */
    private static void drawSlot(GuiGraphicsExtractor g, int x, int y) {
        g.fill(x, y, x + 18, y + 18, 0xFF0D1114);
        g.outline(x, y, 18, 18, 0xFF78858C);
    }

    /**
     * Splits the count into whole buckets and a quarter remainder. For example, 10 gives 2 and
     * remainder 2, producing "2.50"; 8 gives "2" with no decimals.
     */
    private static String formatBuckets(int quarterBuckets) {
        int whole = quarterBuckets / 4;
        return switch (quarterBuckets % 4) {
            case 1 -> whole + ".25";
            case 2 -> whole + ".50";
            case 3 -> whole + ".75";
            default -> Integer.toString(whole);
        };
    }

    /**
     * Formats as minutes and zero-padded seconds. For example, 125 gives "2:05".
     */
    private static String formatTime(int seconds) {
        return String.format("%d:%02d", seconds / 60, seconds % 60);
    }
}
